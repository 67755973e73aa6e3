/*
 * Robolectric tests for the background-music picker opened from the piano toolbar. Picking a row
 * starts a looping player on an accompaniment file written to the cache dir, and the same toolbar
 * button then stops it. The helper playing() checks that state after each pick and returns the
 * cached file, so tests can parse it with MidiFile and inspect its notes or tempo. The tests also
 * check that a closing interstitial ad does not bring the picker back, that a new pick releases
 * the earlier player, and that the edit button's speed choice scales the file's tempo.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic;

import android.app.DialogFragment;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.AppRun;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiFile;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiTrack;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOn;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.Tempo;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class PickBackgroundMusicFragmentTest {

    private PianoActivity a;
    private ImageButton btn;

    @Before
    public void openList() throws Exception {
        // Each test gets a fresh activity and opens the picker; btn is kept because the same
        // toolbar button later stops playback instead of opening the list.
        a = AppRun.start();
        btn = a.findViewById(R.id.Toolbar_BackgroundMusicBtn);
        AppRun.click(btn);
        // The first row: songs/1_0_1-Ode to Joy.mid, melody in track 1, bass in track 2.
        assertEquals("Ode to Joy", ((TextView) a.findViewById(R.id.PickBackgroundMusicEntry_SongName)).getText().toString());
    }

    /** The background player, checked to loop on the only file in the cache dir, which is returned. */
    private File playing() {
        assertNull(a.findViewById(R.id.PickBackgroundMusicFragment_SongsList));
        MediaPlayer mp = getField(a, "backgroundMP");
        assertTrue(mp.isPlaying() && mp.isLooping());
        assertEquals(R.drawable.backgroundmusic_crossed, shadowOf(btn.getDrawable()).getCreatedFromResId());
        // The cache dir must hold exactly one file, the accompaniment being played, so tests that
        // pick more than once delete it between picks.
        File[] cached = a.getCacheDir().listFiles();
        assertEquals(1, cached.length);
        return cached[0];
    }

    @Test
    public void playLoopsAccompanimentAndButtonStopsIt() {
        AppRun.click(a.findViewById(R.id.PickBackgroundMusicEntry_PlayButton));
        // Loading the same asset with no speed change gives a File equal to the one being played,
        // so both calls use the same cached path.
        assertEquals(SongLoader.loadSong(a, "songs/1_0_1-Ode to Joy.mid", null).background, playing());

        // With music playing, the toolbar button stops it, restores the plain icon and leaves the
        // picker closed.
        AppRun.click(btn);
        assertFalse(((MediaPlayer) getField(a, "backgroundMP")).isPlaying());
        assertEquals(R.drawable.backgroundmusic, shadowOf(btn.getDrawable()).getCreatedFromResId());
        assertNull(a.findViewById(R.id.PickBackgroundMusicFragment_SongsList));

        // A later ad gives no closed picker back; a new pick lets the old player go.
        a.openInterstitialAdIfAvailable();
        AppRun.runAll();
        a.onAdClosed();
        AppRun.runAll();
        assertNull(a.findViewById(R.id.PickBackgroundMusicFragment_SongsList));
        // Kept to check that the next pick releases it; END is the MediaPlayer state after
        // release.
        MediaPlayer old = getField(a, "backgroundMP");
        AppRun.click(btn);
        AppRun.click(a.findViewById(R.id.PickBackgroundMusicEntry_PlayButton));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
    }

    @Test
    public void everyOfferedSongHasNotesInItsAccompaniment() throws Exception {
        for (int row = 0; row < 3; row++) {
            // The previous pass ended by stopping playback, so this click opens the picker again.
            if (row > 0) AppRun.click(btn);
            ViewGroup rv = a.findViewById(R.id.PickBackgroundMusicFragment_SongsList);
            // The entry rows sit two levels below the list view's first child, and three songs are
            // offered.
            ViewGroup list = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
            assertEquals(3, list.getChildCount());
            AppRun.click(list.getChildAt(row).findViewById(R.id.PickBackgroundMusicEntry_PlayButton));
            File played = playing();
            boolean notes = false;
            try (FileInputStream in = new FileInputStream(played)) {
                for (MidiTrack track : new MidiFile(in).getTracks())
                    for (MidiEvent event : track.getEvents()) notes |= event instanceof NoteOn;
            }
            assertTrue("row " + row, notes);
            // Removing the file keeps playing()'s single-file check true for the next row.
            played.delete();
            AppRun.click(btn);
        }
    }

    @Test
    public void editPlaysAtPickedSpeed() throws Exception {
        AppRun.click(a.findViewById(R.id.PickBackgroundMusicEntry_EditButton));
        // The edit button's speed dialog is registered under the BUY_TAG tag.
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(Global.BUY_TAG);
        AppRun.click(d.getDialog().findViewById(R.id.PickDifficultyDialogFragment_VeryLow));
        try (FileInputStream in = new FileInputStream(playing())) {
            // Slowest (2.0): twice the file's 500000 us per quarter note.
            assertEquals(1000000, ((Tempo) new MidiFile(in).getTracks().get(0).getEvents().get(0)).getMpqn());
        }
    }
}
