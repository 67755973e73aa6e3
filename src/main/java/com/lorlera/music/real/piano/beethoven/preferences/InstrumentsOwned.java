/*
 * Keeps the set of MIDI programs the player owns. getInstruments joins every zero-price instrument
 * in Global.INSTRUMENTS with the programs stored as strings under one key of a private preferences
 * file. addInstrument adds one program to that stored set. getInstance shares one instance per
 * application context.
 */
package com.lorlera.music.real.piano.beethoven.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.instruments.Instrument;
import com.lorlera.music.real.piano.beethoven.instruments.InstrumentCategory;

import java.util.HashSet;
import java.util.Set;

/**
 * MIDI programs of the instruments the player owns; the free ones are owned from the start.
 */
public class InstrumentsOwned {
    private static final String PREFERENCES = "instruments_owned";
    private static final String PROGRAMS = "programs";

    private static InstrumentsOwned instance;

    private final Context ctx;
    private final SharedPreferences preferences;

    public static synchronized InstrumentsOwned getInstance(Context ctx) {
        // A new instance is built when none exists or when the application context has changed, as
        // with a fresh application between tests, so the preferences never belong to a stale
        // context.
        if (instance == null || instance.ctx != ctx.getApplicationContext())
            instance = new InstrumentsOwned(ctx);
        return instance;
    }

    private InstrumentsOwned(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        preferences = this.ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public Set<Integer> getInstruments() {
        Set<Integer> result = new HashSet<>();
        for (InstrumentCategory category : Global.INSTRUMENTS) {
            for (Instrument instrument : category.getInstruments()) {
                // Free instruments are worked out again on each call and never stored. A stored
                // program that is also free appears only once, because the result is a set.
                if (instrument.price == 0) result.add(instrument.key);
            }
        }
        for (String program : preferences.getStringSet(PROGRAMS, new HashSet<String>())) {
            // Stored entries are parsed back to ints; addInstrument only ever stores
            // String.valueOf of an int.
            result.add(Integer.valueOf(program));
        }
        return result;
    }

    public void addInstrument(int program) {
        // The stored set must not be modified in place, so a copy is written back.
        Set<String> programs = new HashSet<>(preferences.getStringSet(PROGRAMS, new HashSet<String>()));
        programs.add(String.valueOf(program));
        // commit writes before returning, so a following getInstruments already sees the program.
        // Adding a program that is already owned leaves the set unchanged.
        preferences.edit().putStringSet(PROGRAMS, programs).commit();
    }
}
