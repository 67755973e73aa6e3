package com.lorlera.music.real.piano.beethoven.instruments;

import android.content.Context;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.preferences.Cash;

/**
 * An instrument that the pickers offer: its MIDI program, its price in notes and its name.
 */
public class Instrument {
    /**
     * General MIDI program number, also the tag the keyboard's instrument reports.
     */
    public final int key;
    /**
     * In notes. 0 marks a free instrument, as with the Grand Piano.
     */
    public final int price;
    public final String name;

    public Instrument(int key, int price, String name) {
        this.key = key;
        this.price = price;
        this.name = name;
    }

    /**
     * The price followed by the cash note icon, sized to the line height of the given view.
     */
    public CharSequence getPriceString(Context ctx, TextView textView) {
        return Cash.notesString(ctx, price, textView);
    }
}
