/*
 * A note-on event holding channel, note and velocity, written as status 0x90 combined with the
 * channel, then two data bytes. getVelocity lets readers tell a press, above 0, from a release.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * Note on (0x9n). A velocity of 0 means the note is released.
 */
public class NoteOn extends MidiEvent {

    private final int channel;
    private final int note;
    private final int velocity;

    public NoteOn(long tick, int channel, int note, int velocity) {
        super(tick);
        this.channel = channel;
        this.note = note;
        this.velocity = velocity;
    }

    public int getNote() {
        return note;
    }

    public int getVelocity() {
        return velocity;
    }

    @Override
    public byte[] getBytes() {
        // The byte casts keep only the low 8 bits of each value.
        return new byte[]{(byte) (0x90 | channel), (byte) note, (byte) velocity};
    }
}
