/*
 * A program change event choosing a channel's instrument, written as status 0xC0 combined with the
 * channel and a single program byte.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * Program change (0xCn): the instrument of a channel.
 */
public class ProgramChange extends MidiEvent {

    private final int channel;
    private final int program;

    public ProgramChange(long tick, int channel, int program) {
        super(tick);
        this.channel = channel;
        this.program = program;
    }

    public int getProgram() {
        return program;
    }

    @Override
    public byte[] getBytes() {
        // There is no second data byte; for example, channel 0 with program 0 gives C0 00.
        return new byte[]{(byte) (0xC0 | channel), (byte) program};
    }
}
