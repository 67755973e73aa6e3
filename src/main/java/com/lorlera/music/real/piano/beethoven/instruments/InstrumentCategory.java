package com.lorlera.music.real.piano.beethoven.instruments;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A family of instruments, shown as one row of the instrument picker with its own icon.
 */
public class InstrumentCategory {
    private final String name;
    private final int icon;
    private final ArrayList<Instrument> instruments;

    /**
     * The varargs are copied into the category's own list.
     */
    public InstrumentCategory(String name, int icon, Instrument... instruments) {
        this.name = name;
        this.icon = icon;
        this.instruments = new ArrayList<>(Arrays.asList(instruments));
    }

    public String getName() {
        return name;
    }

    /**
     * Drawable id shown on each instrument button of the family.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * Returns that list itself, so changes made by callers change the category.
     */
    public ArrayList<Instrument> getInstruments() {
        return instruments;
    }
}
