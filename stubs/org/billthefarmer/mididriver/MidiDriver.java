// Stand-in for the synthesizer device (the MidiDriver library): keeps every MIDI message written to
// it and logs it, instead of sounding it.
package org.billthefarmer.mididriver;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MIDI synthesizer. Messages from every instance go, in order, to one process-wide list.
 */
public class MidiDriver {

    private static final String TAG = "MidiDriver";

    private static final List<byte[]> sMessages = Collections.synchronizedList(new ArrayList<byte[]>());

    public MidiDriver() {
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    /**
     * Keeps a copy of the message and logs it in hex; always succeeds.
     */
    public boolean write(byte[] msg) {
        byte[] copy = msg.clone();
        sMessages.add(copy);
        StringBuilder hex = new StringBuilder();
        for (byte b : copy) {
            hex.append(String.format("%02X ", b & 0xFF));
        }
        Log.d(TAG, hex.toString().trim());
        return true;
    }

    /**
     * Every message written since the process started, across instances, in order. Tests may
     * clear it.
     */
    public static List<byte[]> getMessages() {
        return sMessages;
    }
}
