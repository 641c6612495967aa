/*
 * Presents an information screen with no title bar, made of five WebViews that each load a bundled
 * HTML page from the app's assets, framed by ads. onCreate sets the layout, starts an interstitial
 * request, loads the banner and only then binds and fills the WebViews. The banner is made visible
 * in its load callback, and the interstitial is shown over this screen as soon as it finishes
 * loading.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class GlobalAppInfoActivity extends Activity {
    WebView guitar,piano,robab,voilin,tabla;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test2);
        InterstitialAdmob();
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        InitializeAll();
    }
    private void InitializeAll() {
        // The pairing of fields to ids does not follow the numbers: piano uses webView1, guitar
        // webView11, robab webView12, tabla webView13 and voilin webView14.
        guitar=(WebView)findViewById(R.id.webView11);
        piano=(WebView)findViewById(R.id.webView1);
        robab=(WebView)findViewById(R.id.webView12);
        voilin=(WebView)findViewById(R.id.webView14);
        tabla=(WebView)findViewById(R.id.webView13);
        guitar.loadUrl("file:///android_asset/guitar.html");
        piano.loadUrl("file:///android_asset/piano.html");
        robab.loadUrl("file:///android_asset/robab.html");
        voilin.loadUrl("file:///android_asset/voilin.html");
        tabla.loadUrl("file:///android_asset/tabla.html");
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    PublisherInterstitialAd interstitialAd;
    public  void InterstitialAdmob()
    {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Inersitial_ad_unit_id));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // This listener shows the ad itself, so it appears over the pages without any user
                // action.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }


            }
        });
    }
}
