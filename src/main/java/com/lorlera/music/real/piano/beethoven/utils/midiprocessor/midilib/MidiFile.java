/*
 * Holds a MIDI file's resolution and tracks, parses them from a stream and writes them out. The
 * reading constructor checks the header chunk, takes the track count and resolution from its
 * bytes, and reads chunks until that many track chunks have been parsed by MidiTrack. writeTo
 * writes a header whose format follows the track count, then each track in list order.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A standard MIDI file: its resolution (ticks per quarter note) and its tracks. Reads formats 0
 * and 1; writes format 0 for a single track and format 1 otherwise.
 */
public class MidiFile {

    private static final int MTHD = 0x4D546864;
    private static final int MTRK = 0x4D54726B;

    private final int resolution;
    private final ArrayList<MidiTrack> tracks = new ArrayList<>();

    public MidiFile(int resolution) {
        this.resolution = resolution;
    }

    /**
     * Reads a whole file from the stream, skipping chunks other than tracks.
     */
    public MidiFile(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        if (in.readInt() != MTHD) throw new IOException("Not a MIDI file");
        // The header length is read from the file, so a header longer than 6 bytes is still
        // consumed whole. Bytes 2 to 3 hold the track count and bytes 4 to 5 the resolution.
        byte[] header = new byte[in.readInt()];
        in.readFully(header);
        int count = (header[2] & 0xFF) << 8 | header[3] & 0xFF;
        // Both values are big-endian unsigned; for example, bytes 0x01 0xE0 give a resolution of
        // 480.
        resolution = (header[4] & 0xFF) << 8 | header[5] & 0xFF;
        // Chunks other than tracks are read and dropped without counting. A stream that ends
        // before count tracks throws EOFException.
        while (tracks.size() < count) {
            int id = in.readInt();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (id == MTRK) tracks.add(new MidiTrack(data));
        }
    }

    public int getResolution() {
        return resolution;
    }

    public List<MidiTrack> getTracks() {
        return tracks;
    }

    public void addTrack(MidiTrack track) {
        tracks.add(track);
    }

    public void writeToFile(File file) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            writeTo(out);
        }
    }

    public void writeTo(OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeInt(MTHD);
        out.writeInt(6);
        // Exactly one track gives format 0. Zero or several tracks give format 1.
        out.writeShort(tracks.size() == 1 ? 0 : 1);
        out.writeShort(tracks.size());
        // writeShort writes only the low 16 bits of each value.
        out.writeShort(resolution);
        for (MidiTrack track : tracks) track.writeTo(out);
        out.flush();
    }
}
