/*
 * Checks MidiNotes' mapping between MIDI note numbers, the 88 key positions, black keys and
 * white-key indexes.
 */
package com.lorlera.music.real.piano.beethoven.instruments.midi;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MidiNotesTest {

    @Test
    public void mapsNotesPositionsAndWhiteIndexes() {
        // Position is the note minus 21: note 60 is position 39, and position 87 is note 108.
        assertEquals(39, MidiNotes.getPositionForNote(60));
        assertEquals(108, MidiNotes.getNoteForPosition(87));
        assertTrue(MidiNotes.isBlack(1) && MidiNotes.isBlack(40));
        assertFalse(MidiNotes.isBlack(2) || MidiNotes.isBlack(3));
        assertEquals(23, MidiNotes.getWhiteIndexForPosition(39));
        int white = 0;
        // Walking all 88 positions, each white key's index counts the white keys before it and
        // maps back to the same position; 52 keys are white.
        for (int p = 0; p < 88; p++) {
            if (!MidiNotes.isBlack(p)) {
                assertEquals(white, MidiNotes.getWhiteIndexForPosition(p));
                assertEquals(p, MidiNotes.getPositionForWhiteIndex(white++));
            }
        }
        assertEquals(52, white);
    }
}
