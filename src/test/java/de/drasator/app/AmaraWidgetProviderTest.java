package de.drasator.app;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.net.Uri;
import android.view.View;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AmaraWidgetProviderTest {
    @Test
    public void buttonsBroadcastTheirUris() {
        List<Uri> uris = new ArrayList<>();
        HomeWidgetBackgroundReceiver.backgroundCallback = uris::add;
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        View view = widgets.getViewFor(widgets.createWidget(AmaraWidgetProvider.class, R.layout.widget_layout));
        view.findViewById(R.id.btn_sos).performClick();
        view.findViewById(R.id.btn_safe).performClick();
        // Runs the work the clicks posted to the main looper, so the URIs are in the list before
        // the check.
        ShadowLooper.idleMainLooper();
        assertEquals("[homeWidget://sos, homeWidget://all_ok]", uris.toString());
    }
}
