package com.lorlera.music.real.piano.beethoven.instruments.midi;

import android.content.Context;

import org.billthefarmer.mididriver.MidiDriver;

import java.util.HashSet;
import java.util.Set;

/**
 * The instrument the keyboard plays: a MIDI program on channel 0 of the synthesizer. It is built
 * and started on a background thread while the keyboard plays it on the UI thread, so every method
 * that touches the synthesizer is synchronized. Notes are only sent between start and stop.
 */
public class MidiInstrument {

    /**
     * Status bytes with channel 0 in the low four bits.
     */
    private static final int PROGRAM_CHANGE = 0xC0;
    private static final int NOTE_ON = 0x90;
    private static final int NOTE_OFF = 0x80;
    /**
     * Of the MIDI range 0 to 127, the same for every note.
     */
    private static final int VELOCITY = 100;

    /**
     * White keys shown by default on the whole keyboard, around middle C.
     */
    private static final int DEFAULT_WHITE_KEYS = 15;
    private static final int MIDDLE_C = 60;

    private final int program;
    private final int defaultPosition;
    private final int defaultWhiteKeysCount;
    private final int whiteKeysCount;
    private final MidiDriver driver = new MidiDriver();
    /**
     * Guarded by the instance lock, like every use of the driver.
     */
    private final Set<Integer> heldNotes = new HashSet<>();
    private boolean started;

    /**
     * An instrument over the whole 88 keys, showing 15 white keys with middle C near the centre.
     */
    public MidiInstrument(Context ctx, int program) {
        this.program = program;
        whiteKeysCount = MidiNotes.WHITE_KEYS_COUNT;
        defaultWhiteKeysCount = DEFAULT_WHITE_KEYS;
        // With 15 keys, 15 / 2 = 7, so the view starts 7 white keys left of middle C and middle C
        // is the 8th key shown.
        defaultPosition = MidiNotes.getWhiteIndexForPosition(MidiNotes.getPositionForNote(MIDDLE_C)) - DEFAULT_WHITE_KEYS / 2;
    }

    /**
     * An instrument for a song whose notes go from minAndMax[0] to minAndMax[1]: it shows the white
     * keys spanning them, at least 8.
     */
    public MidiInstrument(Context ctx, int program, int[] minAndMax) {
        this.program = program;
        // span[0] is the first white index and span[1] the number of white keys.
        int[] span = MidiNotes.getWhiteKeysSpan(minAndMax[0], minAndMax[1]);
        defaultPosition = span[0];
        defaultWhiteKeysCount = span[1];
        // The range is only the song's span, so the keyboard cannot scroll past it.
        whiteKeysCount = span[1];
    }

    public int getTag() {
        return program;
    }

    /**
     * White index of the first white key shown by default.
     */
    public int getDefaultPosition() {
        return defaultPosition;
    }

    public int getDefaultWhiteKeysCountToShow() {
        return defaultWhiteKeysCount;
    }

    /**
     * White keys of the instrument's range: 52 for the whole keyboard, else the song's span.
     */
    public int getWhiteKeysCount() {
        return whiteKeysCount;
    }

    /**
     * Starts the synthesizer and selects the program. Does nothing when already started.
     */
    public synchronized void start() {
        if (started) return;
        driver.start();
        // A two-byte program change. The program must fit 0 to 127.
        driver.write(new byte[]{(byte) PROGRAM_CHANGE, (byte) program});
        started = true;
    }

    /**
     * Silences the held notes and stops the synthesizer.
     */
    public synchronized void stop() {
        if (!started) return;
        // Each held note is released before the stop, so none keeps sounding into the next start.
        for (int note : heldNotes) {
            driver.write(new byte[]{(byte) NOTE_OFF, (byte) note, 0});
        }
        heldNotes.clear();
        driver.stop();
        started = false;
    }

    /**
     * Sounds the key at this key position.
     */
    public synchronized void playKey(int position) {
        // Keys pressed before start or after stop make no sound and are not recorded.
        if (!started) return;
        int note = MidiNotes.getNoteForPosition(position);
        driver.write(new byte[]{(byte) NOTE_ON, (byte) note, VELOCITY});
        // A set: pressing the same note twice records it once, and one release clears it.
        heldNotes.add(note);
    }

    /**
     * Releases the key at this key position.
     */
    public synchronized void stopKey(int position) {
        if (!started) return;
        int note = MidiNotes.getNoteForPosition(position);
        driver.write(new byte[]{(byte) NOTE_OFF, (byte) note, 0});
        heldNotes.remove(note);
    }
}
