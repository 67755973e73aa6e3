/*
 * Reads a MIDI file from a path or from the assets and splits it. The chosen track becomes note
 * rows for play. Every other track, plus the chosen track's tempo changes, is written to a
 * background MIDI file in the cache directory. The song's tempo is the earliest Tempo event over
 * all tracks and is never scaled, while every background tempo is multiplied by the difficulty
 * when one is given. A read failure gives an empty song, and a write failure gives a song with no
 * background file.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor;

import android.content.Context;

import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiFile;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiTrack;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOff;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOn;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.ProgramChange;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.Tempo;
import com.lorlera.music.real.piano.beethoven.utils.songloader.Song;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns one track of a MIDI file into a {@link Song}, the other tracks making its background.
 */
public class MidiEditor {

    private static final long DEFAULT_TEMPO = 500000;
    private static final int DEFAULT_RESOLUTION = 480;

    private final Context ctx;
    private final String path;

    /**
     * A path starting with "/" is a file; anything else is an asset.
     */
    public MidiEditor(Context ctx, String path) {
        this.ctx = ctx;
        this.path = path;
    }

    /**
     * The track's program, the file's first tempo and resolution, the track's rows
     * {note, on 1 / off 0, tick, duration} and, as background, a MIDI file in the cache dir with
     * the other tracks, its tempos multiplied by the difficulty when there is one.
     */
    public Song getSongForTrack(int track, Double difficulty) {
        MidiFile file;
        // A path beginning with "/" opens a file and anything else opens an asset. The
        // try-with-resources closes the stream once parsing ends.
        try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : ctx.getAssets().open(path)) {
            file = new MidiFile(in);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error returns program 0, the default tempo and resolution, no rows
            // and no background.
            return new Song(0, DEFAULT_TEMPO, new ArrayList<>(), null, DEFAULT_RESOLUTION);
        }

        Tempo first = null;
        for (MidiTrack t : file.getTracks()) {
            for (MidiEvent event : t.getEvents()) {
                // The earliest tick over all tracks wins. Because the comparison is strict, for
                // equal ticks the first found in track order is kept.
                if (event instanceof Tempo && (first == null || event.getTick() < first.getTick())) {
                    first = (Tempo) event;
                }
            }
        }
        // With no Tempo event, 500000 microseconds per quarter note is used, which is 120 beats
        // per minute.
        long tempo = first != null ? first.getMpqn() : DEFAULT_TEMPO;

        int instrument = -1;
        ArrayList<int[]> rows = new ArrayList<>();
        HashMap<Integer, ArrayDeque<int[]>> held = new HashMap<>();
        MidiTrack tempoOnly = new MidiTrack();
        // A track index outside the file leaves the rows empty and the program at -1, and the
        // later loop then copies every track into the background, since no index equals it.
        if (track >= 0 && track < file.getTracks().size()) {
            for (MidiEvent event : file.getTracks().get(track).getEvents()) {
                int tick = (int) event.getTick();
                // Only the track's first program change is used. The chosen track's other
                // non-tempo events do not reach the background.
                if (event instanceof ProgramChange && instrument < 0) {
                    instrument = ((ProgramChange) event).getProgram();
                } else if (event instanceof NoteOn && ((NoteOn) event).getVelocity() > 0) {
                    int[] row = {((NoteOn) event).getNote(), 1, tick, 0};
                    rows.add(row);
                    // Note-ons of one pitch wait in a queue so overlapping presses are closed in
                    // order. For example, ons of note 60 at ticks 0 and 10 with releases at 20 and
                    // 30 give durations 20 and 20.
                    if (!held.containsKey(row[0])) {
                        held.put(row[0], new ArrayDeque<int[]>());
                    }
                    held.get(row[0]).add(row);
                } else if (event instanceof NoteOn || event instanceof NoteOff) {
                    int note = event instanceof NoteOn ? ((NoteOn) event).getNote() : ((NoteOff) event).getNote();
                    ArrayDeque<int[]> ons = held.get(note);
                    if (ons != null && !ons.isEmpty()) {
                        int[] on = ons.poll();
                        on[3] = tick - on[2];
                    }
                    // Off rows keep duration 0, since the length is stored only on the matching on
                    // row. A note never released also keeps 0.
                    rows.add(new int[]{note, 0, tick, 0});
                } else if (event instanceof Tempo) {
                    // The melody's tempo changes still time the background.
                    tempoOnly.add(scaled((Tempo) event, difficulty));
                }
            }
        }

        MidiFile background = new MidiFile(file.getResolution());
        // The tempo-only track holds just the chosen track's tempos, scaled. It is added first and
        // only when it has events.
        if (!tempoOnly.getEvents().isEmpty()) background.addTrack(tempoOnly);
        for (int i = 0; i < file.getTracks().size(); i++) {
            if (i == track) continue;
            MidiTrack copy = new MidiTrack();
            for (MidiEvent event : file.getTracks().get(i).getEvents()) {
                // The same event objects are added to the copy, and add recomputes each one's
                // delta for its place there.
                copy.add(event instanceof Tempo ? scaled((Tempo) event, difficulty) : event);
            }
            background.addTrack(copy);
        }
        File backgroundFile = new File(ctx.getCacheDir(),
                "background_" + Integer.toHexString((path + "#" + track + "#" + difficulty).hashCode()) + ".mid");
        try {
            background.writeToFile(backgroundFile);
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the song is still returned, with a null background file.
            backgroundFile = null;
        }

        // A program of -1, meaning no program change was found, becomes 0.
        return new Song(Math.max(instrument, 0), tempo, rows, backgroundFile, file.getResolution());
    }

    private static Tempo scaled(Tempo tempo, Double difficulty) {
        // For example, 500000 with difficulty 1.5 becomes 750000, which is 80 beats per minute
        // instead of 120.
        return difficulty == null ? tempo : new Tempo(tempo.getTick(), Math.round(tempo.getMpqn() * difficulty));
    }
}
