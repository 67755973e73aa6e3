/*
 * Records a short melody on the piano screen, with one key played while recording is paused, then
 * checks the saved file's notes through SongLoader, and drives the playback list: playing,
 * stopping, a finished, failed or abandoned player, and deleting after confirmation. tap moves the
 * clock before each press and holds each key 250 ms, so note timings are fixed by the calls.
 * loadsShippedSongs checks two bundled songs in the .bpb and .mid formats.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano;

import android.app.DialogFragment;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.AppRun;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.preferences.Cash;
import com.lorlera.music.real.piano.beethoven.preferences.Session;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /** Taps the white key w of the default view (15 keys from white index 16) after ms. */
    private static void tap(View kb, int w, long ms) {
        // The clock moves first, so ms is the gap before the press; the key is then held 250 ms.
        AppRun.advance(ms);
        // Column of white key w among the 15 shown from index 16, at its centre.
        float x = (w - 16 + 0.5f) * kb.getWidth() / 15, y = kb.getHeight() * 0.8f;
        AppRun.touch(kb, MotionEvent.ACTION_DOWN, x, y);
        AppRun.advance(250);
        AppRun.touch(kb, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void recordsPlaysAndDeletes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Program 40 is saved before start so the recording must carry it as its instrument.
        Session.getInstance(app).setInstrumentProgram(40);
        // The playback list shows this balance.
        Cash.getInstance(app).addCash(123);
        PianoActivity a = AppRun.start();
        View kb = a.findViewById(R.id.PianoActivity_Keyboard);
        AppRun.click(a.findViewById(R.id.Toolbar_ToggleRecordingBtn));
        tap(kb, 16, 500);
        tap(kb, 17, 250);
        tap(kb, 18, 250);
        AppRun.click(a.findViewById(R.id.Toolbar_PauseRecordingBtn));
        // Pressed while paused, so it must not appear in the file.
        tap(kb, 19, 5000);   // paused: left out
        AppRun.click(a.findViewById(R.id.Toolbar_PauseRecordingBtn));
        tap(kb, 20, 250);
        AppRun.click(a.findViewById(R.id.Toolbar_ToggleRecordingBtn));

        File[] files = new File(a.getFilesDir(), Global.RECORD_FILE_DIRECTORY).listFiles();
        assertEquals(1, files.length);
        Song song = SongLoader.loadSong(a, files[0].getPath(), null);
        assertEquals(40, song.instrumentTag);
        // Rows read note, on or off, tick, duration. The first press after 500 ms lands at 480 and
        // each 250 ms adds 240; the paused stretch adds nothing, so key 20 starts 240 after key
        // 18's release at 1680.
        assertEquals("[[48, 1, 480, 240], [48, 0, 720, 0], [50, 1, 960, 240], [50, 0, 1200, 0], "
                + "[52, 1, 1440, 240], [52, 0, 1680, 0], [55, 1, 1920, 240], [55, 0, 2160, 0]]",
                Arrays.deepToString(song.notes.toArray()));

        // Playback lists it with the balance, plays and stops it, deletes it after the dialog.
        AppRun.click(a.findViewById(R.id.Toolbar_PlaybackBtn));
        assertTrue(((TextView) a.findViewById(R.id.PlaybackPlayerFragment_CashBalance)).getText().toString().contains("123"));
        // The list shows the file name without the notes extension.
        assertEquals(files[0].getName(), ((TextView) a.findViewById(R.id.EntryPlaybackPlayer_SongName)).getText() + Global.MIDI_NOTES_EXTENSION);
        // The playback fragment and its player field mMP are read by reflection.
        Object pf = getField(a, "mFragment");
        View play = a.findViewById(R.id.EntryPlaybackPlayer_PlayButton);
        AppRun.click(play);
        MediaPlayer mp = getField(pf, "mMP");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        // A second click stops the song, ends the player and clears the field.
        AppRun.click(play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertNull(getField(pf, "mMP"));
        // A player that played to its end, failed to load, or was left with the screen is let go.
        AppRun.click(play);
        mp = getField(pf, "mMP");
        // Advancing 61 s lets the song play to its end; the finished player is ended and let go.
        AppRun.advance(61000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertNull(getField(pf, "mMP"));
        // A null media info makes the player fail to load, so no player is kept.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        AppRun.click(play);
        assertNull(getField(pf, "mMP"));
        // Gives the shadow player a 60 s song again so playback starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppRun.click(play);
        mp = getField(pf, "mMP");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        // Leaving the screen with back ends a player that is still playing.
        a.onBackPressed();
        AppRun.runAll();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());

        AppRun.click(a.findViewById(R.id.Toolbar_PlaybackBtn));
        AppRun.click(a.findViewById(R.id.EntryPlaybackPlayer_DeleteButton));
        // Delete only asks first; the file stays until Yes is pressed in the DeleteSongDialog.
        assertTrue(files[0].exists());
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("DeleteSongDialog");
        AppRun.click(d.getDialog().findViewById(R.id.BuyDialogFragment_YesButton));
        assertFalse(files[0].exists());
        // After deleting, the list has no song row left.
        assertNull(a.findViewById(R.id.EntryPlaybackPlayer_SongName));
    }

    @Test
    public void loadsShippedSongs() throws Exception {
        Context c = AppRun.start();
        Song bpb = SongLoader.loadSong(c, "songs/4_0_0-Frere Jacques.bpb", null);
        assertEquals(500000, bpb.tempo);
        // Notes row 2 of the .bpb song: note 62 on at tick 480, lasting 432.
        assertEquals("[62, 1, 480, 432]", Arrays.toString(bpb.notes.get(2)));
        // The melody is the track the name gives (1), not track 0 with the tempo.
        assertEquals(64, SongLoader.loadSong(c, "songs/1_0_1-Ode to Joy.mid", null).notes.get(0)[0]);
    }
}
