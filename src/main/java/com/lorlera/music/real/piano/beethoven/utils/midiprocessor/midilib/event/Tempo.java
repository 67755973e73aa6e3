package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * Set tempo meta event (0xFF 0x51): microseconds per quarter note.
 */
public class Tempo extends MidiEvent {

    private final long mpqn;

    public Tempo(long tick, long mpqn) {
        super(tick);
        this.mpqn = mpqn;
    }

    public long getMpqn() {
        return mpqn;
    }

    @Override
    public byte[] getBytes() {
        // Three big-endian bytes. Only the low 24 bits of mpqn are kept, so values above 16777215
        // wrap.
        return new byte[]{(byte) 0xFF, 0x51, 3, (byte) (mpqn >> 16), (byte) (mpqn >> 8), (byte) mpqn};
    }
}
