/*
 * Holds one MIDI track as a list of events sorted by absolute tick, read from and written to the
 * bytes of a track chunk. The package-private constructor decodes delta times and running status
 * into NoteOn, NoteOff, ProgramChange, Tempo or RawEvent objects, and stops at the end-of-track
 * meta event, keeping its tick. add keeps the list sorted and every delta consistent with its
 * neighbour. writeTo writes the deltas and event bytes, then an end of track, after the chunk id
 * and length.
 */
package com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib;

import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.EndOfTrack;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOff;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.NoteOn;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.ProgramChange;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.RawEvent;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.midilib.event.Tempo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A track: its events sorted by tick. The end of track is not kept among the events; it is
 * written after the last one (or at the end tick read, when that is later).
 */
public class MidiTrack {

    private final ArrayList<MidiEvent> events = new ArrayList<>();
    private long endTick;

    public MidiTrack() {
    }

    /**
     * Parses the data of an MTrk chunk, with running status.
     */
    MidiTrack(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Deltas are added up here, so each event gets its absolute tick.
        long tick = 0;
        int running = 0;
        while (in.available() > 0) {
            tick += readVarLen(in);
            // This is the offset of the byte about to be read, used to copy a meta or sysex event
            // from its status byte onward.
            int start = data.length - in.available();
            int status = in.readUnsignedByte();
            int first = -1;
            // A byte below 0x80 is a data byte. The previous channel status repeats, and this byte
            // becomes the first data byte.
            if (status < 0x80) {
                if (running == 0) throw new IOException("Data byte without running status");
                first = status;
                status = running;
            }
            // Meta and sysex events carry a variable-length body. Because of the continue, they
            // never become the running status.
            if (status == 0xFF || status == 0xF0 || status == 0xF7) {
                int type = status == 0xFF ? in.readUnsignedByte() : 0;
                byte[] body = new byte[(int) readVarLen(in)];
                in.readFully(body);
                // Parsing stops at the end of track, so bytes after it are not read, and endTick
                // keeps the tick where it came.
                if (status == 0xFF && type == 0x2F) {
                    endTick = tick;
                    break;
                } else if (status == 0xFF && type == 0x51 && body.length == 3) {
                    // The tempo is three big-endian bytes; for example, 07 A1 20 gives 500000.
                    add(new Tempo(tick, (body[0] & 0xFF) << 16 | (body[1] & 0xFF) << 8 | body[2] & 0xFF));
                } else {
                    // Other meta and sysex events keep their exact bytes, from the status byte
                    // through the body.
                    add(new RawEvent(tick, Arrays.copyOfRange(data, start, data.length - in.available())));
                }
                continue;
            }
            running = status;
            int channel = status & 0x0F;
            // Under running status, the first data byte was already read in place of a status
            // byte.
            int d1 = first >= 0 ? first : in.readUnsignedByte();
            int kind = status & 0xF0;
            if (kind == 0xC0) {
                add(new ProgramChange(tick, channel, d1));
            } else if (kind == 0xD0) {
                add(new RawEvent(tick, new byte[]{(byte) status, (byte) d1}));
            } else {
                int d2 = in.readUnsignedByte();
                // A note-on with velocity 0 stays a NoteOn; readers such as MidiEditor treat it as
                // a release.
                if (kind == 0x90) {
                    add(new NoteOn(tick, channel, d1, d2));
                } else if (kind == 0x80) {
                    add(new NoteOff(tick, channel, d1, d2));
                } else {
                    // The remaining two-byte kinds are stored with their status written out, so
                    // they are written back without running status.
                    add(new RawEvent(tick, new byte[]{(byte) status, (byte) d1, (byte) d2}));
                }
            }
        }
    }

    public List<MidiEvent> getEvents() {
        return events;
    }

    /**
     * Inserts the event after the events of the same or an earlier tick. An end of track only
     * moves the track's end.
     */
    public void add(MidiEvent event) {
        // An end of track is never stored in the list; only the later of its tick and the current
        // endTick is kept.
        if (event instanceof EndOfTrack) {
            endTick = Math.max(endTick, event.getTick());
            return;
        }
        int i = events.size();
        while (i > 0 && events.get(i - 1).getTick() > event.getTick()) i--;
        events.add(i, event);
        // The delta counts from the event before, or from 0 for the first. For example, with ticks
        // 0 and 100, adding tick 40 inserts it at index 1 with delta 40.
        event.setDelta(event.getTick() - (i > 0 ? events.get(i - 1).getTick() : 0));
        // The event after the new one is re-based on it; in the example above, the event at 100
        // gets delta 60.
        if (i + 1 < events.size()) {
            MidiEvent next = events.get(i + 1);
            next.setDelta(next.getTick() - event.getTick());
        }
    }

    void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        long last = 0;
        for (MidiEvent event : events) {
            writeVarLen(body, event.getDelta());
            body.write(event.getBytes());
            last = event.getTick();
        }
        // The end of track goes at the last event's tick, or at endTick when that is later, with
        // its delta counted from the last event.
        EndOfTrack end = new EndOfTrack(Math.max(endTick, last));
        writeVarLen(body, end.getTick() - last);
        body.write(end.getBytes());

        DataOutputStream data = new DataOutputStream(out);
        data.writeBytes("MTrk");
        // The body is buffered first because the chunk length must be written before it.
        data.writeInt(body.size());
        body.writeTo(data);
        data.flush();
    }

    private static long readVarLen(DataInputStream in) throws IOException {
        long value = 0;
        int b;
        do {
            b = in.readUnsignedByte();
            // Each byte carries 7 bits, and a set high bit means more bytes follow; for example,
            // 0x81 0x00 is 128.
            value = value << 7 | b & 0x7F;
        } while ((b & 0x80) != 0);
        return value;
    }

    private static void writeVarLen(ByteArrayOutputStream out, long value) {
        int shift = 28;
        while (shift > 0 && (value >> shift) == 0) shift -= 7;
        for (; shift > 0; shift -= 7) out.write((int) (value >> shift) & 0x7F | 0x80);
        out.write((int) value & 0x7F);
    }
}
