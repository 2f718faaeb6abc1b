/*
 * Builds every home-screen widget instance with two buttons. Each tap is sent as a broadcast to
 * the home_widget background receiver. The two buttons differ only by their homeWidget URI, sos or
 * all_ok, which is how the receiving side tells them apart.
 */
package de.drasator.app

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver

class AmaraWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_layout)
            
            // Setup SOS Button Intent
            val sosIntent = Intent(context, HomeWidgetBackgroundReceiver::class.java).apply {
                data = Uri.parse("homeWidget://sos")
                action = "es.antonborri.home_widget.action.BACKGROUND"
            }
            // Both PendingIntents use request code 0 but stay separate because the data URI takes
            // part in Intent matching. If the two URIs became equal, FLAG_UPDATE_CURRENT would
            // merge them and both buttons would send the same intent.
            val sosPendingIntent = PendingIntent.getBroadcast(context, 0, sosIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.btn_sos, sosPendingIntent)

            // Setup "I am Safe" Button Intent
            val safeIntent = Intent(context, HomeWidgetBackgroundReceiver::class.java).apply {
                data = Uri.parse("homeWidget://all_ok")
                action = "es.antonborri.home_widget.action.BACKGROUND"
            }
            val safePendingIntent = PendingIntent.getBroadcast(context, 0, safeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.btn_safe, safePendingIntent)

            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
