/*
 * Runs the app's home screen, where one onClick routes the buttons to share the app's store link,
 * open an options dialog, open the help or info screens, or open the music-making screen after a
 * spinner. On Android 6.0 and later, the music path first checks storage and microphone
 * permissions. If any is missing it asks for all three, and the result callback re-enters
 * MultiplePermissions so the granted branch can continue. An interstitial is loaded in onCreate
 * and is shown, when ready, on share, after opening the music screen and on back press. The
 * spinner field and the Handler are shared by the delayed step and onDestroy.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

public class GlobalFirstActivity extends Activity implements View.OnClickListener {
    Button musicButton, option,help,information,share;
    /**
     * Appended after the heading in the mail body built by shareThisApp; nothing in this class
     * assigns it.
     */
    String value = "";
    /**
     * Spinner shown during the delay before the music screen. It is replaced on each tap and read
     * by the delayed Runnable and by onDestroy, and it is null until the music button is first
     * used.
     */
    ACProgressFlower dialog;
    /**
     * Runs the spinner's delayed step; onDestroy drops it so nothing opens from a closed screen.
     */
    Handler handler = new Handler();
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer apart.
     */
    private static final int REQUEST_CODE_PERMISSION = 3;
    /**
     * Order matters: MultiplePermissions checks indexes 0 to 2, and the result callback expects
     * three grant results in this same order.
     */
    private String[] mPermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    private NativeAdDetails nativeAd = null;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first);
        // Must run before initializeAll wires the buttons, because onClick and onBackPressed call
        // interstitialAd.isLoaded() and would throw NullPointerException on a null field.
        InterstitialAdmob();
        initializeAll();


    }

    private void initializeAll() {
        option = (Button) findViewById(R.id.option);
        share=(Button)findViewById(R.id.share_b);
        share.setOnClickListener(this);
        option.setOnClickListener(this);
        musicButton = (Button) findViewById(R.id.musicButton);
        musicButton.setOnClickListener(this);
        help = (Button) findViewById(R.id.help);
        help.setOnClickListener(this);
        information = (Button) findViewById(R.id.info);
        information.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.share_b:
                // The ad is shown only if it is already loaded; either way the share chooser
                // starts right after.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                String appName = getString(getApplicationInfo().labelRes);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the app's label followed by a store link built from this
                // class's Java package name.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, appName + ": market://details?id=" + this.getClass().getPackage().getName());
                startActivity(Intent.createChooser(shareIntent, ""));

                break;
            case R.id.musicButton:
                // Runtime permissions exist only from API 23. Older devices hold them from
                // install, so the spinner path runs at once, with a 4000 ms delay against 3000 ms
                // on newer devices.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {
                    MultiplePermissions();
                }
                else {
                    dialog = new ACProgressFlower.Builder(GlobalFirstActivity.this)
                            .direction(200)
                            .themeColor(Color.RED)
                            .text("Please Wait...")
                            .fadeColor(Color.GREEN).build();
                    dialog.show();
                    // Created on the main thread, so the Handler posts to the UI looper and
                    // openMusicScreen runs on the UI thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Starts the music screen before dismissing the spinner, so the
                            // spinner stays up until the launch call returns.
                            openMusicScreen();
                            dialog.dismiss();
                        }
                    }, 4000);

                }
                break;
            case R.id.option:
                showOptionsDialog();
                break;
            case R.id.help:
                startActivity(new Intent(this, GlobalHelp.class));
                break;
            case R.id.info:
                startActivity(new Intent(this, GlobalAppInfoActivity.class));
                break;
        }
    }
    /**
     * Called only from the delayed Runnables. Any exception from starting the activity or showing
     * the ad, such as ActivityNotFoundException, is printed and swallowed, so the Runnable still
     * goes on to dismiss the spinner.
     */
    public void openMusicScreen()
    {
        try {
            startActivity(new Intent(this, GlobalappMusicCreatingActivity.class));
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this Handler, not just one
        // Runnable.
        handler.removeCallbacksAndMessages(null);
        // Dismissing here keeps a showing spinner from leaking its window when the activity is
        // destroyed during the delay.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the ad is loaded it is shown, and the exit confirmation is still built and shown in
        // the same call.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                // System.exit(0) ends the whole process at once, so onDestroy and
                                // the other lifecycle callbacks do not run.
                                System.exit(0);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancelling closes only the dialog, and the user stays on this
                                // screen.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void MultiplePermissions() {
        try {
            // All three are granted: show the spinner and open the music screen after 3000 ms.
            if ((ActivityCompat.checkSelfPermission(this, mPermission[0]) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, mPermission[1]) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, mPermission[2]) == PackageManager.PERMISSION_GRANTED)) {
                dialog = new ACProgressFlower.Builder(GlobalFirstActivity.this)
                        .direction(200)
                        .themeColor(Color.RED)
                        .text("Please Wait...")
                        .fadeColor(Color.GREEN).build();
                dialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMusicScreen();
                        dialog.dismiss();
                    }
                }, 3000);
            }
            else {
                // The request is asynchronous, and its answer arrives in
                // onRequestPermissionsResult, which goes on to the music screen once all three are
                // granted.
                ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Requires exactly three results, all granted. A denial, or an empty array from an
                // interrupted request, does nothing, and the user must tap the music button again.
                // On success MultiplePermissions runs again and now takes its granted branch.
                if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    MultiplePermissions();
                }
                break;
        }
    }
    private void showOptionsDialog() {

        // This local dialog shadows the spinner field, so the listeners below dismiss the options
        // dialog, not the spinner.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_other);
        dialog.setTitle("Options");
        Button rateButton = (Button) dialog.findViewById(R.id.rateButton);
        Button shareButton = (Button) dialog.findViewById(R.id.shareButton);
        Button moreAppsButton = (Button) dialog.findViewById(R.id.moreApps);
        // Rate leaves the dialog open, while share and more apps close it after starting their
        // intent.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateThisApp();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareThisApp();
                dialog.dismiss();
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreApps();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void rateThisApp() {

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + this.getPackageName()));
        startActivity(intent);
    }

    private void shareThisApp() {
        String content = "<h2>:</h2>\n" + value;
        // Html.fromHtml turns the markup into a Spanned, so the heading is sent as styled text
        // rather than raw tags.
        Spanned result = Html.fromHtml(content);
        // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. With no recipient the
        // user fills in the address.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "question");
        i.putExtra(Intent.EXTRA_TEXT, result);
        i.setData(Uri.parse("mailto:"));
        // FLAG_ACTIVITY_NEW_TASK starts the mail app in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
    }

    private void moreApps() {
        // Opens the developer's store page in whichever app handles the https link.
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
        moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper&hl=en"));
        startActivity(moreAppsIntent);
    }

    /**
     * Set once in onCreate through InterstitialAdmob, then read by onClick, openMusicScreen and
     * onBackPressed.
     */
    PublisherInterstitialAd interstitialAd;
    public  void InterstitialAdmob()
    {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Inersitial_ad_unit_id));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        // onAdLoaded is empty here, so loading never shows the ad by itself; it appears only where
        // the code above checks isLoaded.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {



            }
        });
    }

}
