/*
 * Sets up GlobalAppInfoActivity under Robolectric and checks that its ad view is hidden and that
 * each of five WebViews loaded its own page from the packaged assets.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppInfoActivityTest {
    @Test
    public void eachViewLoadsItsOwnPackagedPage() throws Exception {
        GlobalAppInfoActivity activity = Robolectric.setupActivity(GlobalAppInfoActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // views and pages are parallel arrays, so views[i] must have loaded pages[i].
        int[] views = {R.id.webView11, R.id.webView1, R.id.webView12, R.id.webView14, R.id.webView13};
        String[] pages = {"guitar.html", "piano.html", "robab.html", "voilin.html", "tabla.html"};
        for (int i = 0; i < views.length; i++) {
            WebView view = (WebView) activity.findViewById(views[i]);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(view).getLastLoadedUrl());
            // Opening the asset throws IOException if the page is not packaged, so this checks
            // that the file exists and not only the URL.
            activity.getAssets().open(pages[i]).close();
        }
    }
}
