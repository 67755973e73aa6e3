package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.util;

import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;

/**
 * Receives playback callbacks: one start, any number of events with their time in milliseconds,
 * then one stop.
 */
public interface MidiEventListener {
	
	public abstract void onStart(boolean fromBeginning);
	
	public abstract void onEvent(MidiEvent event, long ms);
	
	public abstract void onStop(boolean finished);
	
}
