/*
 * Runs the music-making screen. Buttons play short samples preloaded into a SoundPool, a toggle
 * records the microphone into a timestamped file under AudioFolder on external storage, one button
 * shares the latest recording and another opens the recordings list. onCreate loads the ads, binds
 * the views, creates the folder, loads the samples and then asks for the microphone permission.
 * mediaRecorder_obj is non-null only while recording, and recordingStartTime ties the share button
 * to the file of the last recording started. onDestroy ends any recording through the toggle
 * before releasing the SoundPool.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.IOException;

public class GlobalappMusicCreatingActivity extends Activity implements View.OnClickListener {
    Button musicButton1, musicButton2, musicButton3, musicButton4,
            musicButton5, musicButton6, tablaButton2, musicListButton,tablaButton1,shareButton;
    ToggleButton recordButton;
    LinearLayout optionLayout;
    RelativeLayout rLayout;
    /**
     * Milliseconds at the last recording start. It stays 0 until the first recording, so sharing
     * before then looks for audio0.mp3 and reports nothing to share unless that file exists.
     */
    long recordingStartTime;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_RECORD_AUDIO=1;
    /**
     * Non-null only while a recording is running or being set up. Every stop or failure path
     * releases it and sets it back to null.
     */
    MediaRecorder mediaRecorder_obj;
    Boolean mflag1=false;
    int id1, id2;
    float volume;
    SharedPreferences sharedPreferences;
    /**
     * Holds the preloaded samples; created in InitializeAll_Views and released in onDestroy.
     */
    SoundPool soundpool_obj;
    /**
     * directory is the AudioFolder path, and outputFile is the target of the current recording.
     */
    String outputFile=null ,directory=null;
    /**
     * Sound ids returned by SoundPool.load and passed to play in onClick.
     */
    int voice1=0, voice2=0, voice3 = 0, voice4 = 0, voice5 = 0, voice6 = 0,
            voice7 = 0,voice8=0,voice9=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.test);
        InterstitialAdmob();
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        InitializeAll_Views();
        // The answer arrives later in onRequestPermissionsResult. If it is denied, a later record
        // tap fails inside setAudioSource and is reset by the catch block in onClick.
        requestAudioPermissions();
    }
    private void InitializeAll_Views() {
        id1=0;
        id2=0;
        // This path and the ones built in onClick both join the external storage root with
        // /AudioFolder/, so they must stay in step.
        directory=Environment.getExternalStorageDirectory().toString()+"/AudioFolder/";
        File folder=new File(directory);
        if(!folder.exists())
        {
            // mkdir creates only this last folder, whose parent is the storage root; the toast
            // appears only when the folder was absent at start.
            folder.mkdir();
            Toast.makeText(getApplicationContext(),"successfully created",Toast.LENGTH_SHORT).show();
        }
        optionLayout = (LinearLayout) findViewById(R.id.optionLayout);
        musicButton1 = (Button) findViewById(R.id.music1);
        musicButton2 = (Button) findViewById(R.id.music2);
        musicButton3 = (Button) findViewById(R.id.music3);
        musicButton4 = (Button) findViewById(R.id.music4);
        musicButton5 = (Button) findViewById(R.id.music5);
        musicButton6 = (Button) findViewById(R.id.music6);
        tablaButton2 = (Button) findViewById(R.id.tabla2);
        musicListButton=(Button)findViewById(R.id.musicList);
        tablaButton1=(Button)findViewById(R.id.tabla1);
        shareButton=(Button)findViewById(R.id.shareButton);
        recordButton=(ToggleButton)findViewById(R.id.RecordingButton);
        musicButton1.setOnClickListener(this);
        musicButton2.setOnClickListener(this);
        musicButton3.setOnClickListener(this);
        musicButton4.setOnClickListener(this);
        musicButton5.setOnClickListener(this);
        musicButton6.setOnClickListener(this);
        musicListButton.setOnClickListener(this);
        tablaButton1.setOnClickListener(this);
        tablaButton2.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        // Allows up to 19 sounds at once on the music stream. When a play call would exceed that,
        // SoundPool stops the lowest-priority stream, and the oldest one on a tie.
        soundpool_obj = new SoundPool(19, AudioManager.STREAM_MUSIC, 0);
        // load returns an id at once and decodes in the background, so a play call before decoding
        // ends plays nothing. The raw names do not follow the voice numbers: voice1 plays music3
        // and voice3 plays music7.
        voice1 = soundpool_obj.load(this, R.raw.music3, 1);
        voice2 = soundpool_obj.load(this, R.raw.music2, 1);
        voice3 = soundpool_obj.load(this, R.raw.music7, 1);
        voice4 = soundpool_obj.load(this, R.raw.music4, 1);
        voice5 = soundpool_obj.load(this, R.raw.music5, 1);
        voice6 = soundpool_obj.load(this, R.raw.music6, 1);
        voice8 = soundpool_obj.load(this, R.raw.tabla1sound, 1);
        voice9 = soundpool_obj.load(this, R.raw.tabla2, 1);
    }

    /**
     * Both branches send the same request, and the rationale branch only adds a toast first. If
     * the permission is already granted, nothing happens.
     */
    private void requestAudioPermissions() {

        //Check for Audio recording
        if (ContextCompat.checkSelfPermission(GlobalappMusicCreatingActivity.this,

                Manifest.permission.RECORD_AUDIO)

                != PackageManager.PERMISSION_GRANTED) {

            //When permission is not granted by user, show them message why this permission is needed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(GlobalappMusicCreatingActivity.this,

                    Manifest.permission.RECORD_AUDIO)) {

                Toast.makeText(this, "Please grant permissions to record audio", Toast.LENGTH_LONG).show();


                //Give user option to still opt-in the permissions
                ActivityCompat.requestPermissions(this,

                        new String[]{Manifest.permission.RECORD_AUDIO},

                        MY_PERMISSIONS_RECORD_AUDIO);

            } else {

                // Show user dialog to grant permission to record audio
                ActivityCompat.requestPermissions(this,

                        new String[]{Manifest.permission.RECORD_AUDIO},

                        MY_PERMISSIONS_RECORD_AUDIO);
            }
        }
        else if (ContextCompat.checkSelfPermission(GlobalappMusicCreatingActivity.this,

                Manifest.permission.RECORD_AUDIO)

                == PackageManager.PERMISSION_GRANTED) {


        }

    }

    @Override

    public void onRequestPermissionsResult(int requestCode,

                                           String permissions[],

                                           int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_RECORD_AUDIO: {

                // A grant needs no action. A denial only shows a toast, and recording then fails
                // in the catch block of onClick.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, "Permissions Denied to record audio", Toast.LENGTH_LONG).show();

                }

                return;

            }

        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music1:
                // Arguments: sound id, full left and right volume, priority 1, loop 0 so it plays
                // once, and rate 1.0 for normal speed; every pad uses the same settings.
                soundpool_obj.play(voice1,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.music2:
                soundpool_obj.play(voice2,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.music3:
                soundpool_obj.play(voice3,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.music4:
                soundpool_obj.play(voice4,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.music5:
                soundpool_obj.play(voice5,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.music6:
                soundpool_obj.play(voice6,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.musicList:
                startActivity(new Intent(this,GlobalappMusicListActivity.class));
                break;
            case R.id.tabla1:
                soundpool_obj.play(voice8,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.tabla2:
                soundpool_obj.play(voice9,1.0f,1.0f,1,0,1.0f);
                break;
            case R.id.shareButton:
                // Points to the file of the most recent recording start, shared only if it exists.
                String sfilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioFolder/audio"+recordingStartTime+".mp3";
                if (!new File(sfilePath).exists()) {
                    Toast.makeText(getApplicationContext(), "No recording to share", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                // The file goes as a file URI in EXTRA_STREAM with an audio MIME type, and the
                // chooser lets the user pick the target app.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + sfilePath));
                startActivity(Intent.createChooser(share, "Share Sound File"));
                break;
            case R.id.RecordingButton:
                // A ToggleButton flips its checked state before onClick runs, so checked here
                // means the user just switched recording on.
                if(recordButton.isChecked()) {
                    // Idle, so start a new recording. The start time names the file, so a start at
                    // 1700 ms gives audio1700.mp3, each recording gets its own file and share
                    // finds the latest.
                    if (mediaRecorder_obj == null) {
                        recordingStartTime = System.currentTimeMillis();
                        outputFile = Environment.getExternalStorageDirectory().toString()+"/AudioFolder/audio"+recordingStartTime + ".mp3";
                        recordButton.setBackgroundResource(R.drawable.recordbutton2);
                        mediaRecorder_obj = new MediaRecorder();
                        // MediaRecorder requires this order: source, output format, encoder,
                        // output file, then prepare() before start(). Calls out of order throw
                        // IllegalStateException. Without the microphone permission
                        // setAudioSource throws a RuntimeException.
                        try {
                            mediaRecorder_obj.setAudioSource(MediaRecorder.AudioSource.MIC);
                            // The output is a 3GP container holding AAC audio; the .mp3 ending
                            // comes only from the file name.
                            mediaRecorder_obj.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                            mediaRecorder_obj.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            mediaRecorder_obj.setOutputFile(outputFile);
                            mediaRecorder_obj.prepare();
                            mediaRecorder_obj.start();
                            Toast.makeText(getApplicationContext(), "Recording started", Toast.LENGTH_LONG).show();
                        } catch (RuntimeException | IOException e) {
                            e.printStackTrace();
                            mediaRecorder_obj.release();
                            mediaRecorder_obj = null;
                            recordButton.setChecked(false);
                            recordButton.setBackgroundResource(R.drawable.recordbutton);
                            Toast.makeText(getApplicationContext(), "Recording failed", Toast.LENGTH_LONG).show();
                        }
                    } else if (mediaRecorder_obj != null) {
                        mediaRecorder_obj.stop();
                        mediaRecorder_obj.release();
                        mediaRecorder_obj = null;
                        Toast.makeText(getApplicationContext(), "Audio recorded successfully", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    // Stop to finish the file, then drop the released recorder so the next
                    // recording starts fresh. stop() throws when no audio has arrived yet.
                    if (mediaRecorder_obj != null) {
                        try {
                            mediaRecorder_obj.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        mediaRecorder_obj.release();
                        mediaRecorder_obj = null;
                    }
                    // Restores the idle image whether or not a recorder was running.
                    recordButton.setBackgroundResource(R.drawable.recordbutton);
                }
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Turn an ongoing recording off as the toggle does, so its file is finished.
        if (mediaRecorder_obj != null) {
            // performClick flips the checked toggle to off and then runs onClick, which takes the
            // stop branch. This depends on recordButton still being checked while recording.
            recordButton.performClick();
        }
        // Frees every loaded sample, and soundpool_obj cannot play after this.
        soundpool_obj.release();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loaded by InterstitialAdmob in onCreate. Its listener does nothing and this class never
     * calls show, so the ad is fetched but not displayed from here.
     */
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



            }
        });
    }
}
