/*
 * Records with Recorder under Robolectric's system clock, then reads the saved file back with
 * MidiEditor. The checks are that paused time is cut out, notes pressed while paused are dropped,
 * and a note still held at stop is closed. It also checks that two recordings started in the same
 * second are written to separate files.
 */
package com.lorlera.music.real.piano.beethoven.recording;

import android.content.Context;

import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.MidiEditor;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void recordsNotesWithoutPausedTime() {
        Context ctx = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder(ctx);
        // Instrument tag 7 is stored in the file and read back as the song's instrumentTag.
        recorder.startRecording(7);
        advance(1000);
        recorder.recordPressed(0, 39);      // note 60 at 1000 ms = tick 960
        advance(500);
        recorder.recordUnpressed(0, 39);
        // Pauses after the release; the 5000 ms that follow must not count toward the timeline.
        recorder.togglePause();
        advance(5000);
        recorder.recordPressed(0, 40);      // paused: not recorded
        recorder.togglePause();
        assertTrue(recorder.isRecording());
        advance(250);
        // The release of position 40 is dropped too, since its press was never recorded.
        recorder.recordUnpressed(0, 40);
        recorder.recordPressed(1, 43);      // note 64 at 1750 ms, still held at stop
        advance(250);
        // Stop comes at 2000 ms of recorded time, closing note 64 at tick 1920 with length 240.
        recorder.stopRecording();
        assertFalse(recorder.isRecording());

        File dir = new File(ctx.getFilesDir(), Global.RECORD_FILE_DIRECTORY);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(Global.MIDI_NOTES_EXTENSION));
        Song song = new MidiEditor(ctx, files[0].getPath()).getSongForTrack(1, null);
        assertEquals(7, song.instrumentTag);
        assertEquals(500000, song.tempo);
        assertEquals(480, song.resolution);
        // Ticks are ms × 0.96 at 480 per 500000 µs quarter: 1000 gives 960, 1500 gives 1440, 1750
        // gives 1680 and 2000 gives 1920. Pointer 1 on position 43 is note 64.
        assertEquals("[[60, 1, 960, 480], [60, 0, 1440, 0], [64, 1, 1680, 240], [64, 0, 1920, 0]]",
                Arrays.deepToString(song.notes.toArray()));

        // A second recording in the same second gets its own file.
        recorder.startRecording(0);
        recorder.stopRecording();
        assertEquals(2, dir.listFiles().length);
    }
}
