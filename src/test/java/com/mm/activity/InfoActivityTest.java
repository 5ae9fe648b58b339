/*
 * Robolectric test of InfoActivity's static start helper. It checks that the URL and title given
 * to start travel through the intent, that the title lands in the header text, that the WebView
 * loads the URL, and that the back icon closes the screen.
 */
package com.mm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.minimirror.single.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void startShowsTheTitleAndLoadsTheUrlAndBackCloses() {
        // A plain Activity is enough to act as the caller. Robolectric records the intent it
        // starts instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InfoActivity.start(caller, "file:///android_asset/help.html", "Help");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the recorded intent delivers the extras exactly as start packed them.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) info.findViewById(R.id.text_webView_title)).getText().toString());
        assertEquals("file:///android_asset/help.html",
                shadowOf((WebView) info.findViewById(R.id.local_webview)).getLastLoadedUrl());
        // The back icon's layout closes the screen directly, without going through the system back
        // key.
        info.findViewById(R.id.info_icon_layrel).performClick();
        assertTrue(info.isFinishing());
    }
}
