/*
 * Checks the main piano screen: loading the saved instrument, key presses reaching the synth, the
 * size and position bars changing which keys are shown, the instrument picker and volume keys.
 * msgs turns recorded synth messages into readable strings, tap presses a white key and asserts
 * its note-on and note-off, and entry finds a picker row by instrument program; RecordingTest uses
 * the same helpers' approach.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.*;
import android.media.AudioManager;
import android.view.*;
import android.widget.SeekBar;

import com.lorlera.music.real.piano.beethoven.AppRun;
import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.*;
import com.lorlera.music.real.piano.beethoven.instruments.midi.MidiNotes;
import com.lorlera.music.real.piano.beethoven.keyboard.Keyboard;
import com.lorlera.music.real.piano.beethoven.preferences.InstrumentsOwned;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {

    /** Synth messages as "status data...". */
    static List<String> msgs() {
        List<String> r = new ArrayList<>();
        for (byte[] m : MidiDriver.getMessages()) {
            StringBuilder s = new StringBuilder();
            // Bytes are written unsigned and in decimal, so a program change to 0 reads "192 0".
            for (byte b : m) s.append(' ').append(b & 0xFF);
            r.add(s.substring(1));
        }
        return r;
    }

    /** Presses and releases white key i of count shown from white index first; expects its note-on/off. */
    static void tap(Keyboard kb, int i, int count, int first) {
        MidiDriver.getMessages().clear();
        // x is the centre of column i of count; y is at 80% of the height, in the keys' lower
        // band.
        float x = kb.getWidth() * (i + .5f) / count, y = kb.getHeight() * .8f;
        AppRun.touch(kb, ACTION_DOWN, x, y);
        AppRun.touch(kb, ACTION_UP, x, y);
        // For tap(kb, 2, 15, 16) the key is white index 18; its position plus 21 gives the note n.
        int n = MidiNotes.getPositionForWhiteIndex(first + i) + 21;
        // Exactly two messages: note-on 144 with velocity 100, then note-off 128 with 0.
        assertEquals(List.of("144 " + n + " 100", "128 " + n + " 0"), msgs());
    }

    /** The picker row's view with this id for the instrument of this program. */
    public static View entry(Activity a, int id, int program) {
        List<View> vs = new ArrayList<>();
        // Every view with the id, collected depth-first in layout order.
        find(a.getWindow().getDecorView(), id, vs);
        int i = 0;
        // The n-th row is taken to belong to the n-th instrument of Global.INSTRUMENTS walked
        // category by category; null when no instrument has this program.
        for (InstrumentCategory c : Global.INSTRUMENTS)
            for (Instrument in : c.getInstruments()) {
                if (in.key == program) return vs.get(i);
                i++;
            }
        return null;
    }

    static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
    }

    @Test
    public void startLoadsTheInstrumentAndKeysBarsPickerAndVolumeWork() throws Exception {
        // Program 1 is marked owned before start so the picker lets it be chosen.
        InstrumentsOwned.getInstance(RuntimeEnvironment.getApplication()).addInstrument(1);
        MidiDriver.getMessages().clear();
        PianoActivity a = AppRun.start();
        Keyboard kb = a.findViewById(R.id.PianoActivity_Keyboard);
        assertEquals(0, kb.getInstrument().getTag());
        // Starting sends only program change 0, the default instrument.
        assertEquals(List.of("192 0"), msgs());
        assertFalse(((Dialog) ReflectionHelpers.getField(a, "progressDialog")).isShowing());
        // The default view shows 15 white keys from white index 16.
        tap(kb, 2, 15, 16);

        SeekBar size = a.findViewById(R.id.PianoActivity_SizeSeekBar);
        SeekBar pos = a.findViewById(R.id.PianoActivity_PositionSeekBar);
        size.setProgress(2);
        // Size step 2 shows 10 keys, and the position bar's maximum becomes 52 - 10 = 42.
        assertEquals(42, pos.getMax());
        tap(kb, 9, 10, 16);
        // Position 30 makes white index 30 the first key shown.
        pos.setProgress(30);
        tap(kb, 0, 10, 30);

        AppRun.click(a.findViewById(R.id.Toolbar_PickInstrumentBtn));
        MidiDriver.getMessages().clear();
        AppRun.click(entry(a, R.id.InstrumentPickEntry_Button, 1));
        assertEquals(List.of("192 1"), msgs());
        // After picking an instrument the keys are expected back at 15 from index 16.
        tap(kb, 0, 15, 16);

        AudioManager am = a.getSystemService(AudioManager.class);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // Volume down is consumed and lowers the music stream by one step, from 7 to 6.
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
