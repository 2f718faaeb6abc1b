/*
 * Hosts the Flutter UI and connects three method channels from the Dart side to native handlers:
 * BLE advertising, tile integration and critical notifications. On creation it installs a crash
 * logger, registers the notification channels and checks the launching intent for an SOS trigger.
 * An SOS action is stored in pendingAction and handed to TileIntentRunnable on the UI thread once
 * tileChannel exists, whether the intent arrives before or after the engine is configured.
 * onNewIntent sends later intents down the same path.
 */
package de.drasator.app

import handlers.PasskeyHandler

import notifications.NotificationChannelFactory

import tasks.TileIntentRunnable

import app.nativebridge.AdvertiseResultCallback
import app.nativebridge.CrashLogger
import app.nativebridge.NativeMethodHandler
import app.nativebridge.NotificationHelper
import app.nativebridge.WindowFlags

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Bundle

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {

    val BLE_CHANNEL = "io.amara.ble/advertising"
    val TILE_CHANNEL = "io.amara.tile/integration"
    val NOTIFICATION_CHANNEL_ID = "io.amara.emergency.critical"
    val CRITICAL_CHANNEL = "io.amara.notifications/critical"
    
    var advertiser: BluetoothLeAdvertiser? = null
    var isAdvertising: Boolean = false
    var advertiseCallback: AdvertiseResultCallback? = null
    /**
     * Kept as a field, unlike the other two channels, because handleIntent checks it to decide
     * whether Dart can already receive a pending action.
     */
    var tileChannel: MethodChannel? = null
    /**
     * Action waiting to be forwarded to Dart. handleIntent sets it, and both handleIntent and
     * configureFlutterEngine forward it, but only while tileChannel is non-null.
     */
    var pendingAction: String? = null

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        
        // Bluetooth Low Energy Advertising Channel
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, BLE_CHANNEL)
            .setMethodCallHandler(
                PasskeyHandler(bluetoothManager, 6, this)
            )
            
        // Tile integration channel
        tileChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, TILE_CHANNEL)
        tileChannel?.setMethodCallHandler(
            NativeMethodHandler(this, 0)
        )
        
        // Critical notifications channel
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CRITICAL_CHANNEL)
            .setMethodCallHandler(
                NativeMethodHandler(this, 1)
            )
        
        // Forward a pending action once the tile channel exists
        val pending = pendingAction
        // Covers the case where the SOS intent was handled before the engine existed: the action
        // was stored then and is forwarded now.
        if (pending != null && tileChannel != null) {
            runOnUiThread(TileIntentRunnable(this, 6, pending))
        }
    }

    fun createNotificationChannels() {
        // Notification channels exist only from API 26, so older versions skip this method's work
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            
            NotificationChannelFactory.prepare()
            val standardChannel = NotificationChannelFactory.createDefaultChannel()
            NotificationChannelFactory.configureDefaultChannel(standardChannel)
            notificationManager.createNotificationChannel(standardChannel)

            // USAGE_ALARM plays the channel's sound through the alarm stream rather than the
            // notification stream.
            val criticalSoundAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            NotificationChannelFactory.prepare()
            val criticalChannel = NotificationChannelFactory.createChannel(NOTIFICATION_CHANNEL_ID)
            NotificationChannelFactory.configureCriticalChannel(criticalChannel)
            NotificationHelper.enableBypassDnd(criticalChannel)
            NotificationHelper.enableVibration(criticalChannel)
            // Android reads the pattern as alternating off and on durations in milliseconds,
            // starting with a wait: 0 wait, 500 on, 200 off, 500 on, 200 off, 1000 on, 2400 ms in
            // all.
            criticalChannel.vibrationPattern = longArrayOf(0, 500, 200, 500, 200, 1000)
            NotificationHelper.enableLights(criticalChannel)
            NotificationHelper.setLightColorRed(criticalChannel)
            
            // Alarm sound, falling back to the default notification sound
            val soundUri = android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI 
                ?: android.provider.Settings.System.DEFAULT_NOTIFICATION_URI
            criticalChannel.setSound(soundUri, criticalSoundAttributes)
            NotificationChannelFactory.finishCriticalChannel(criticalChannel)
            
            // Sound, vibration and DND settings are fixed once a channel with this id is
            // registered, so all of them must be set before this call.
            notificationManager.createNotificationChannel(criticalChannel)
        }
    }

    fun handleIntent(intent: Intent?) {
        val action = intent?.action
        // Any other action, including that of a null intent, leaves pendingAction and the window
        // flags untouched.
        if (action == "io.supabase.amara.TRIGGER_SOS") {
            pendingAction = "TRIGGER_SOS"

            // Show the activity over the lock screen and turn the screen on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                WindowFlags.showWhenLocked(this)
                WindowFlags.turnScreenOn(this)
            } else {
                @Suppress("DEPRECATION")
                window.addFlags(
                    android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                )
            }

            val pending = pendingAction
            // If the engine is not configured yet, tileChannel is still null and forwarding is
            // left to configureFlutterEngine.
            if (pending != null && tileChannel != null) {
                runOnUiThread(TileIntentRunnable(this, 6, pending))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // --- NATIVE CRASH LOGGER ---
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            .let { if (it is CrashLogger) it.previousHandler else it }
        // This is installed before super.onCreate so crashes during startup are logged too. The
        // previous handler is kept so it can be chained; an earlier launch's logger is replaced,
        // not wrapped.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashLogger(this, defaultExceptionHandler)
        )

        super.onCreate(savedInstanceState)
        createNotificationChannels()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles intents delivered to an instance that is already running, so a repeated SOS
        // trigger is forwarded again through the same path.
        handleIntent(intent)
    }
}
