/*
 * Holds a loaded song's instrument tag, tempo, note rows, background file (which may be null) and
 * tick resolution, all as public mutable fields.
 */
package com.lorlera.music.real.piano.beethoven.utils.songloader;

import java.io.File;
import java.util.ArrayList;

public class Song {

    public int instrumentTag;
    public long tempo;
    public ArrayList<int[]> notes;
    public File background;
    public int resolution;

    public Song(int instrumentTag, long tempo, ArrayList<int[]> data, File background, int resolution) {
        this.instrumentTag = instrumentTag;
        this.tempo = tempo;

        // Copies the rows into a new list, so later changes to the caller's list leave this one
        // alone; the int arrays are still shared.
        this.notes = new ArrayList<>();
        this.notes.addAll(data);

        this.background = background;
        this.resolution = resolution;
    }
}
