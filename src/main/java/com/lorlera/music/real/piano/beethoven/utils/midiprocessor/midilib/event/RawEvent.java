package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * Any other event (channel, sysex or meta), kept as the bytes read so that it is written back
 * unchanged. The bytes start with the status byte, also when the file used running status.
 */
public class RawEvent extends MidiEvent {

    private final byte[] data;

    public RawEvent(long tick, byte[] data) {
        super(tick);
        this.data = data;
    }

    @Override
    public byte[] getBytes() {
        // The stored array itself is returned, so writing into it changes the event.
        return data;
    }
}
