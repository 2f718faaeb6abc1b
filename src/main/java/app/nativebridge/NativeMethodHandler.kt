/*
 * Answers Flutter MethodChannel calls for MainActivity, with the kind passed at construction
 * choosing which set of methods is served. Kind 0 refreshes the quick-settings tile and hands out
 * a one-shot pending action held on the activity. Every other kind handles notification policy
 * access and channels and posts a full-screen, maximum-priority alarm notification.
 */
package app.nativebridge

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.core.app.NotificationCompat

import de.drasator.app.AmaraTileService
import de.drasator.app.MainActivity
import de.drasator.app.R

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativeMethodHandler(private val activity: MainActivity, private val kind: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            0 -> {
                when (call.method) {
                    "updateTile" -> {
                        // Asks the system to bind the tile service so it can refresh the tile; the
                        // call answers null at once without waiting.
                        android.service.quicksettings.TileService.requestListeningState(activity, android.content.ComponentName(activity, AmaraTileService::class.java))
                        result.success(null)
                    }
                    "getPendingAction" -> {
                        // Read then cleared, so a second call answers null until a new action is
                        // stored.
                        result.success(activity.pendingAction)
                        activity.pendingAction = null
                    }
                    "clearPendingAction" -> {
                        activity.pendingAction = null
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
            else -> {
                // Fetched for every call of this kind, even ones that end in notImplemented.
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                when (call.method) {
                    "checkNotificationPolicyAccess" -> {
                        result.success(notificationManager.isNotificationPolicyAccessGranted)
                    }
                    "requestNotificationPolicyAccess" -> try {
                        // true only means the settings screen was started, not that access was
                        // granted.
                        activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                        result.success(true)
                    } catch (e: Exception) { result.error("INTENT_FAILED", e.message, null) }
                    "createCriticalChannel" -> {
                        // Answers true once createNotificationChannels returns; an exception from
                        // it is not caught here.
                        activity.createNotificationChannels()
                        result.success(true)
                    }
                    "sendCriticalAlert" -> {
                        // Missing title or body arguments fall back to fixed texts.
                        val title = call.argument<String>("title") ?: "EXTREM-WARNUNG"
                        val body = call.argument<String>("body") ?: "Unverzüglich Schutzraum aufsuchen!"
                        try {
                            val mainIntent = Intent(activity, MainActivity::class.java).apply {
                                // CLEAR_TOP closes activities above an existing MainActivity
                                // instead of stacking a new one.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                            // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one
                            // PendingIntent, updated in place.
                            val pendingIntent = PendingIntent.getActivity(activity, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            
                            // Posts on the activity's NOTIFICATION_CHANNEL_ID channel; the
                            // vibration pattern waits 0 ms, then buzzes 500, pauses 200, buzzes
                            // 500, pauses 200 and buzzes 1000 ms.
                            val builder = NotificationCompat.Builder(activity, activity.NOTIFICATION_CHANNEL_ID)
                                // notification small icon resource
                                .setSmallIcon(R.mipmap.ic_notification)
                                .setContentTitle(title)
                                .setContentText(body)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setCategory(NotificationCompat.CATEGORY_ALARM)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                                .setFullScreenIntent(pendingIntent, true)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setVibrate(longArrayOf(0, 500, 200, 500, 200, 1000))
                                .setDefaults(Notification.DEFAULT_LIGHTS)
                            
                            val n = builder.build()
                            
                            // The millisecond time cut to Int gives each alert its own id, so a
                            // new alert is added beside earlier ones instead of replacing them.
                            notificationManager.notify(System.currentTimeMillis().toInt(), n)
                            result.success(true)
                        } catch (e: Exception) { result.error("NOTIFY_FAILED", e.message, null) }
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
