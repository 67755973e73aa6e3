/*
 * Callbacks an implementer receives when MIDI playback starts, for each MidiEvent with a
 * millisecond time, and when it stops.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.util;

import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;

public interface MidiEventListener {
	
	void onStart(boolean fromBeginning);
	
	void onEvent(MidiEvent event, long ms);
	
	void onStop(boolean finished);
	
}
