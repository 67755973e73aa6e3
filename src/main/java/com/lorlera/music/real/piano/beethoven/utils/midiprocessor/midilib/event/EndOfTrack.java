package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * End of track meta event (0xFF 0x2F), the last event of every track.
 */
public class EndOfTrack extends MidiEvent {

    public EndOfTrack(long tick) {
        super(tick);
    }

    @Override
    public byte[] getBytes() {
        // Length 0: the event carries no data.
        return new byte[]{(byte) 0xFF, 0x2F, 0};
    }
}
