/*
 * Builds the AudioFolder path and a sorted array of its file names once in onCreate, then plays a
 * file from that same path and array when a row is tapped. The list adapter wraps this exact
 * array, so a row's position is also its index in fileNames. The mediaPlayer field is shared
 * across taps.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Lists the recordings in AudioFolder on external storage by name. A tap plays that file.
 */
public class GlobalappMusicListActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView recordingsList;
    String directory;
    String[] fileNames;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.music_list);
        // The trailing slash is needed because onItemClick appends a bare file name to this path.
        directory = Environment.getExternalStorageDirectory().toString() + "/AudioFolder/";
        // list() gives null when the folder is missing, which shows as an empty list.
        fileNames = new File(directory).list();
        if (fileNames == null) {
            fileNames = new String[0];
        }
        // Sorting uses plain String order, so "audio10.mp3" comes before "audio2.mp3".
        Arrays.sort(fileNames);
        recordingsList = (ListView) findViewById(R.id.recordingsList);
        // The adapter shows the same sorted array that onItemClick indexes, which keeps each row
        // and its file aligned.
        recordingsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames));
        recordingsList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one recording plays at a time.
        if (mediaPlayer != null) {
            // Releases the previous player before the field is overwritten, so its resources are
            // not left held.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(directory + fileNames[position]);
            // prepare() runs synchronously. An IOException from it or from setDataSource is only
            // printed, and the new, unstarted player stays in the field.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
