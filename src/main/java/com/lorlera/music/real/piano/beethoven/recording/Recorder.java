package com.lorlera.music.real.piano.beethoven.recording;

import android.content.Context;
import android.os.SystemClock;

import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiFile;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.MidiTrack;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOff;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOn;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.ProgramChange;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.Tempo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Records the keys played into a format-1 MIDI file in files/{@link Global#RECORD_FILE_DIRECTORY}:
 * track 0 the tempo, track 1 a program change to the instrument and the notes. Time paused is
 * left out.
 */
public class Recorder {

    /**
     * 480 ticks per quarter at 500000 µs per quarter (120 bpm), so one tick is about 1.04 ms.
     */
    private static final int RESOLUTION = 480;
    private static final long TEMPO = 500000;
    private static final int VELOCITY = 100;

    private final Context ctx;
    private MidiTrack notes;
    private final ArrayList<Integer> held = new ArrayList<>();
    private boolean recording;
    private boolean paused;
    /**
     * Uptime of the start, moved forward by each pause's length on resume.
     */
    private long startTime;
    private long pauseTime;

    public Recorder(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The program change sits at tick 0 on channel 0, ahead of every note.
     */
    public void startRecording(int instrumentTag) {
        notes = new MidiTrack();
        notes.add(new ProgramChange(0, 0, instrumentTag));
        held.clear();
        paused = false;
        recording = true;
        startTime = SystemClock.uptimeMillis();
    }

    public void recordPressed(int pointer, int key) {
        if (!recording || paused) return;
        int note = MidiNotes.getNoteForPosition(key);
        // Channel 0 and a fixed velocity, whatever the touch.
        notes.add(new NoteOn(currentTick(), 0, note, VELOCITY));
        // The same note held by two pointers is listed twice, and each release ends one of them.
        held.add(note);
    }

    public void recordUnpressed(int pointer, int key) {
        if (!recording || paused) return;
        // Boxed so that held.remove(Object) removes the note rather than the element at that
        // index.
        Integer note = MidiNotes.getNoteForPosition(key);
        // Keys pressed before the start or during a pause were not recorded.
        if (held.remove(note)) notes.add(new NoteOff(currentTick(), 0, note, 0));
    }

    /**
     * Pauses or resumes. Notes held when pausing end at the pause.
     */
    public void togglePause() {
        if (paused) {
            // Moves the start forward by the pause. Paused at 3000 ms and resumed at 5000 ms,
            // startTime gains 2000, and ticks go on from where they stopped.
            startTime += SystemClock.uptimeMillis() - pauseTime;
            paused = false;
        } else {
            // Must run before paused is set, so that currentTick still reads the clock and not an
            // old pauseTime.
            releaseHeld();
            pauseTime = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    /**
     * Ends the notes still held and writes the file.
     */
    public void stopRecording() {
        releaseHeld();
        recording = false;
        paused = false;

        MidiTrack tempo = new MidiTrack();
        tempo.add(new Tempo(0, TEMPO));
        // Two tracks, so MidiFile writes format 1 with the tempo track first.
        MidiFile file = new MidiFile(RESOLUTION);
        file.addTrack(tempo);
        file.addTrack(notes);

        File dir = new File(ctx.getFilesDir(), Global.RECORD_FILE_DIRECTORY);
        dir.mkdirs();
        // Locale.US keeps the digits ASCII. The time uses dots, not colons, to keep the name
        // usable as a file name.
        String name = "Recording " + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date());
        File out = new File(dir, name + Global.MIDI_NOTES_EXTENSION);
        // Two recordings in the same second get " (2)", " (3)" and so on.
        for (int i = 2; out.exists(); i++) {
            out = new File(dir, name + " (" + i + ")" + Global.MIDI_NOTES_EXTENSION);
        }
        try {
            file.writeToFile(out);
        } catch (IOException e) {
            // A failed write is only logged. The recording is already stopped, and its notes are
            // not kept for a retry.
            e.printStackTrace();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private void releaseHeld() {
        long tick = currentTick();
        for (int note : held) notes.add(new NoteOff(tick, 0, note, 0));
        held.clear();
    }

    /**
     * Ticks since the start, paused time left out: tick = ms * resolution * 1000 / tempo.
     */
    private long currentTick() {
        // While paused, time stands at the pause, so released notes land on the pause tick.
        long now = paused ? pauseTime : SystemClock.uptimeMillis();
        // Multiplying before dividing keeps the precision. For example, 1000 ms gives 1000 * 480 *
        // 1000 / 500000 = 960 ticks, two quarters.
        return (now - startTime) * RESOLUTION * 1000 / TEMPO;
    }
}
