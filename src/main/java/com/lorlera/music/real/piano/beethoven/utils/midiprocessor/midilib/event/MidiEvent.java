package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event;

/**
 * An event of a MIDI track: its absolute tick and the delta ticks since the event before it.
 */
public abstract class MidiEvent {

    /**
     * Absolute tick since the track's start.
     */
    protected long tick;
    /**
     * Zero until MidiTrack.add sets it, and reset when an event is inserted before it.
     */
    protected long delta;

    protected MidiEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }

    public long getDelta() {
        return delta;
    }

    /**
     * Set by MidiTrack.add; a stale delta shifts every following event when written.
     */
    public void setDelta(long delta) {
        this.delta = delta;
    }

    /**
     * The event's bytes as written after its delta time, status byte included.
     */
    public abstract byte[] getBytes();
}
