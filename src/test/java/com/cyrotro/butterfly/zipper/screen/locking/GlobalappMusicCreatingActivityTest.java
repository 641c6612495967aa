/*
 * Robolectric tests of the pad screen and of the recordings list it opens. @Config installs
 * DeviceRecorder in place of the default MediaRecorder shadow for every test here. padScreen
 * grants RECORD_AUDIO before setup, so no permission request appears. The one test that sets up
 * the pad screen directly sees the request and the recording failure. missingFolderGivesEmptyList
 * opens the list with no pad screen first, so the folder is expected not to exist then.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlobalappMusicCreatingActivityTest.DeviceRecorder.class)
public class GlobalappMusicCreatingActivityTest {
    /** The recorder as a device has it: no microphone without the permission. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * Holds the shadow state at release time. The record test expects STATE_INITIAL, meaning
         * recording had ended before release.
         */
        int stateAtRelease;

        @Implementation
        protected void setAudioSource(int source) {
            // Throws, as a device does, when the microphone permission is missing. The first test
            // relies on this to reach "Recording failed".
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("setAudioSource failed.");
            }
            super.setAudioSource(source);
        }

        @Implementation
        protected void release() {
            stateAtRelease = getState();
            super.release();
        }
    }

    /**
     * The same folder that GlobalappMusicListActivity reads, so files made here appear in the
     * list.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "AudioFolder");

    private GlobalappMusicCreatingActivity padScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Robolectric.setupActivity(GlobalappMusicCreatingActivity.class);
    }

    @Test
    public void openingMakesFolderAndAsksForMicrophone() {
        GlobalappMusicCreatingActivity activity = Robolectric.setupActivity(GlobalappMusicCreatingActivity.class);
        assertTrue(folder.isDirectory());
        // Request code 1 is the code passed back in the denial below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions Denied to record audio", ShadowToast.getTextOfLatestToast());
        // After the failed start, the recorder field must be null, the toggle unchecked, and the
        // idle drawable restored.
        activity.recordButton.performClick();
        assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
        assertNull(activity.mediaRecorder_obj);
        assertFalse(activity.recordButton.isChecked());
        assertEquals(R.drawable.recordbutton,
                shadowOf(activity.recordButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void eachPadPlaysItsClip() {
        GlobalappMusicCreatingActivity activity = padScreen();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        int[] pads = {R.id.music1, R.id.music2, R.id.music3, R.id.music4, R.id.music5, R.id.music6,
                R.id.tabla1, R.id.tabla2};
        // pads and clips are parallel, so pad i must play clip i; reordering either array breaks
        // the check.
        int[] clips = {R.raw.music3, R.raw.music2, R.raw.music7, R.raw.music4, R.raw.music5, R.raw.music6,
                R.raw.tabla1sound, R.raw.tabla2};
        ShadowSoundPool soundPool = shadowOf(activity.soundpool_obj);
        for (int i = 0; i < pads.length; i++) {
            activity.findViewById(pads[i]).performClick();
            assertTrue(soundPool.wasResourcePlayed(clips[i]));
            // Clearing the played list means each check sees only the current pad's sound.
            soundPool.clearPlayed();
        }
    }

    @Test
    public void recordToggleRecordsMicrophoneThenStopsAndShares() throws Exception {
        GlobalappMusicCreatingActivity activity = padScreen();
        activity.recordButton.performClick();
        MediaRecorder recorder = activity.mediaRecorder_obj;
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        // The file name comes from recordingStartTime, so a start time of 1000 gives audio1000.mp3
        // in AudioFolder.
        File recording = new File(folder, "audio" + activity.recordingStartTime + ".mp3");
        assertEquals(MediaRecorder.AudioSource.MIC, shadowRecorder.getAudioSource());
        assertEquals(recording, new File(shadowRecorder.getOutputPath()));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertEquals(R.drawable.recordbutton2,
                shadowOf(activity.recordButton.getBackground()).getCreatedFromResId());

        activity.recordButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
        // Shadow.extract returns the DeviceRecorder instance, whose saved state shows the recorder
        // had left recording before release.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, ((DeviceRecorder) Shadow.extract(recorder)).stateAtRelease);
        assertNull(activity.mediaRecorder_obj);
        assertEquals(R.drawable.recordbutton,
                shadowOf(activity.recordButton.getBackground()).getCreatedFromResId());

        // createNewFile must return true, so nothing exists at that path after stopping. The test
        // makes the file so sharing has one to point at.
        assertTrue(recording.createNewFile());
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Sound File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertEquals(recording, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
    }

    @Test
    public void recordingsListShowsFolderAndPlaysTappedFile() throws Exception {
        GlobalappMusicCreatingActivity activity = padScreen();
        activity.findViewById(R.id.musicList).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalappMusicListActivity.class.getName(), intent.getComponent().getClassName());
        // The files are made before the list activity is built, because it reads the folder only
        // in onCreate.
        File second = new File(folder, "audio2.mp3");
        assertTrue(new File(folder, "audio1.mp3").createNewFile() && second.createNewFile());
        DataSource source = DataSource.toDataSource(second.getPath());
        // Registers a 1000 ms clip with no preparation delay for this path, so the shadow player
        // accepts it when the tapped file is loaded and prepared.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));

        GlobalappMusicListActivity list = Robolectric.buildActivity(GlobalappMusicListActivity.class, intent)
                .setup().get();
        ListView view = (ListView) list.findViewById(R.id.recordingsList);
        assertEquals(2, view.getAdapter().getCount());
        // Sorted order puts audio2.mp3 at index 1, after audio1.mp3.
        assertEquals("audio2.mp3", view.getAdapter().getItem(1));
        // Position 1 selects fileNames[1], so the player must load audio2.mp3.
        view.performItemClick(null, 1, 1);
        assertEquals(source, shadowOf(list.mediaPlayer).getDataSource());
        assertTrue(list.mediaPlayer.isPlaying());
    }

    @Test
    public void missingFolderGivesEmptyList() {
        // No pad screen is opened first, so the folder is absent and the list falls back to an
        // empty array.
        GlobalappMusicListActivity list = Robolectric.setupActivity(GlobalappMusicListActivity.class);
        assertEquals(0, ((ListView) list.findViewById(R.id.recordingsList)).getAdapter().getCount());
    }
}
