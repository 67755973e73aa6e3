/*
 * A note-off event holding channel, note and release velocity, written as status 0x80 combined
 * with the channel, then two data bytes.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * Note off (0x8n).
 */
public class NoteOff extends MidiEvent {

    private final int channel;
    private final int note;
    private final int velocity;

    public NoteOff(long tick, int channel, int note, int velocity) {
        super(tick);
        this.channel = channel;
        this.note = note;
        this.velocity = velocity;
    }

    public int getNote() {
        return note;
    }

    @Override
    public byte[] getBytes() {
        // The channel fills the low four bits; for example, channel 2, note 60, velocity 0 gives
        // 82 3C 00.
        return new byte[]{(byte) (0x80 | channel), (byte) note, (byte) velocity};
    }
}
