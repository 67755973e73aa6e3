/*
 * Builds MIDI files in the cache dir, either with the midilib classes or byte by byte, and reads
 * them through MidiEditor.getSongForTrack. That call returns a Song with the track's instrument,
 * tempo, resolution and note rows. Note rows hold note, on flag, absolute tick and, for on rows,
 * the length to the matching off. With a speed factor the Song also names a background file whose
 * tempo is scaled, while other events keep their bytes and ticks.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor;

import android.content.Context;

import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiFile;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiTrack;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOff;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOn;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.ProgramChange;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.RawEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.Tempo;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;
import com.lorlera.music.real.piano.beethoven.utils.songloader.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MidiEditorTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String rows(Song song) {
        return Arrays.deepToString(song.notes.toArray());
    }

    @Test
    public void roundTripKeepsNotesAndUnknownEventsAndScalesOnlyTheBackgroundTempo() throws Exception {
        // A meta event and a sysex event are carried as RawEvent, to check they survive the
        // rewrite unchanged.
        byte[] meta = {(byte) 0xFF, 0x01, 2, 'h', 'i'};
        byte[] sysex = {(byte) 0xF0, 3, 0x7E, 0x01, (byte) 0xF7};
        MidiTrack t0 = new MidiTrack();
        t0.add(new Tempo(0, 500000));
        t0.add(new RawEvent(10, sysex));
        t0.add(new RawEvent(0, meta));
        MidiTrack t1 = new MidiTrack();
        t1.add(new ProgramChange(0, 0, 5));
        t1.add(new NoteOn(0, 0, 60, 100));
        t1.add(new NoteOff(240, 0, 60, 0));
        t1.add(new NoteOn(300, 0, 62, 90));
        t1.add(new NoteOff(20000, 0, 62, 0));
        // Event ticks given here are absolute, and the resolution is 240 per quarter.
        MidiFile file = new MidiFile(240);
        file.addTrack(t0);
        file.addTrack(t1);
        File f = new File(ctx.getCacheDir(), "roundtrip.mid");
        file.writeToFile(f);

        // Speed 2.0 is applied to the background file only; the Song keeps the original 500000
        // tempo.
        Song song = new MidiEditor(ctx, f.getPath()).getSongForTrack(1, 2.0);
        assertEquals(5, song.instrumentTag);
        assertEquals(500000, song.tempo);
        assertEquals(240, song.resolution);
        // Lengths are off tick minus on tick: 62 is on at 300 and off at 20000, giving 19700.
        assertEquals("[[60, 1, 0, 240], [60, 0, 240, 0], [62, 1, 300, 19700], [62, 0, 20000, 0]]", rows(song));

        // The background holds a single track; its tempo is doubled to 1000000, the meta at tick 0
        // comes out before the sysex, and the sysex keeps tick 10.
        MidiFile background = new MidiFile(new FileInputStream(song.background));
        assertEquals(1, background.getTracks().size());
        List<MidiEvent> events = background.getTracks().get(0).getEvents();
        assertEquals(1000000, ((Tempo) events.get(0)).getMpqn());
        assertArrayEquals(meta, events.get(1).getBytes());
        assertArrayEquals(sysex, events.get(2).getBytes());
        assertEquals(10, events.get(2).getTick());
    }

    @Test
    public void readsRunningStatusAndVelocityZeroAsOffAndMissingTrackGivesNoRows() throws Exception {
        // A hand-written single-track file with resolution 96, using running status and no tempo
        // event.
        byte[] bytes = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 20,
                0, (byte) 0xC0, 7,
                0, (byte) 0x90, 60, 64,
                96, 62, 80,   // running status: note on 62
                96, 60, 0,    // velocity 0: off 60
                0, 62, 0,
                0, (byte) 0xFF, 0x2F, 0};
        File f = new File(ctx.getCacheDir(), "hand.mid");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        MidiEditor editor = new MidiEditor(ctx, f.getPath());
        Song song = editor.getSongForTrack(0, null);
        assertEquals(7, song.instrumentTag);
        // With no tempo event the tempo is 500000, the MIDI default.
        assertEquals(500000, song.tempo);
        assertEquals(96, song.resolution);
        // Delta times 0, 0, 96, 96, 0, 0 give absolute ticks 0, 0, 96, 192, 192, 192, so 60 lasts
        // 192 and 62 lasts 96.
        assertEquals("[[60, 1, 0, 192], [62, 1, 96, 96], [60, 0, 192, 0], [62, 0, 192, 0]]", rows(song));
        // Asking for a track the file lacks gives an empty note list rather than an error.
        assertTrue(editor.getSongForTrack(3, null).notes.isEmpty());
    }

    @Test
    public void shippedSongsLoad() throws Exception {
        // Every asset in songs, at least four, must load at speed 1.0 with notes.
        String[] names = ctx.getAssets().list("songs");
        assertTrue(names.length >= 4);
        for (String name : names) {
            assertFalse(name, SongLoader.loadSong(ctx, "songs/" + name, 1.0).notes.isEmpty());
        }
    }
}
