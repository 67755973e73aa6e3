package com.lorlera.music.real.piano.beethoven.utils.songloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorlera.music.real.piano.beethoven.globals.Global;
import com.lorlera.music.real.piano.beethoven.utils.midiprocessor.MidiEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Loads a {@link Song} from a BPB or a MIDI file.
 */
public class SongLoader {

    private static final int BASIC_RESOLUTION = 480;
    /**
     * Shared static reader, so concurrent loads would overwrite each other's stream.
     */
    private static BufferedReader songReader;

    public static Song loadSong(Context ctx, String filePath, @Nullable Double difficulty) {
        Song song;
        // Any path containing the MIDI extension goes to the MIDI loader; all others are read as
        // BPB.
        if (filePath.contains(Global.MIDI_NOTES_EXTENSION)) {
            song = loadMID(ctx, filePath, difficulty);
        } else {
            // A path under the app's files directory is opened as a file, anything else as an
            // asset.
            song = loadBPB(ctx, filePath, filePath.contains(ctx.getFilesDir().getPath()));
        }
        return song;
    }

    private static Song loadBPB(Context ctx, String filePath, boolean isRecorded) {
        int instrumentTag = 0;
        long tempo = 0;
        ArrayList<int[]> data = new ArrayList<>();

        //Read the BPB file and map its content to the data fields
        try {
            // Initialize the InputStream or the Asset based BufferedReader
            if (!isRecorded) { // If the file was packaged with the app
                songReader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filePath)));
            } else {           // If the file is in the app's files directory
                songReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath))));
            }

            // Get the Instrument Tag in the first line of the file and convert it to int
            instrumentTag = Integer.valueOf(songReader.readLine());

            // Get the Tempo of the song that is in the second line and convert it to long
            tempo = Long.valueOf(songReader.readLine());

            // Iterate through the rest of the lines extracting the data using a mask n: 0 on tv: 0,0 dur: 0,0
            while (true) {
                String read = songReader.readLine();  // Read each line
                // The end marker is the text "null", not a null line; a file without it reaches
                // end of stream, and the null line then throws and ends the loop in the catch.
                if (read.equals("null")) {   // If the read line is the "null" end marker
                    break;
                } else {
                    //Separate all words in the string that are divided by an empty space
                    String[] raw = read.split(" ");

                    //Extract the values
                    int note_i = Integer.valueOf(raw[0]);   //Note number
                    int is_on;  //If the note is being pressed is 1 else 0
                    if (raw[1].equals("On")) {
                        is_on = 1;
                    } else {
                        is_on = 0;
                    }

                    // Fields four and five carry a two-character label before the number, which
                    // substring(2) drops.
                    int note_timeTick = Integer.valueOf(raw[3].substring(2));   //Position of the note in the track
                    int note_duration = Integer.valueOf(raw[4].substring(2));   //Duration of the note

                    //Store the extracted data in the data ArrayList
                    data.add(new int[]{note_i, is_on, note_timeTick, note_duration});

                }
            }

            // Always close the BufferedReader
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (songReader != null) {
                    songReader.close();
                    // Cleared so a later load does not see a closed reader.
                    songReader = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // BPB files carry no resolution, so the fixed 480 is always used, with no background.
        return new Song(instrumentTag, tempo, data, null, BASIC_RESOLUTION);
    }

    private static Song loadMID(Context ctx, String filePath, Double difficulty) {
        Song song;
        if (filePath.contains(Global.RECORD_FILE_DIRECTORY)) {
            MidiEditor player = new MidiEditor(ctx, filePath);
            // Recorded MIDI files always use track 1.
            song = player.getSongForTrack(1, difficulty);
        } else if (filePath.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
            // The name keeps its leading separator and stops before the extension.
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator), filePath.indexOf(Global.MIDI_NOTES_EXTENSION));
            if (fileName.matches(Global.BACKGROUND_PREFIX_REG_EXP)) {
                // The track number is the third underscore-separated part of the text before the
                // first dash; a name with fewer parts throws here.
                String[] filePrefix = fileName.split("-")[0].split("_");
                MidiEditor player = new MidiEditor(ctx, filePath);
                song = player.getSongForTrack(Integer.valueOf(filePrefix[2]), difficulty);
            } else {
                MidiEditor player = new MidiEditor(ctx, filePath);
                // Downloaded files without the background prefix use track 0.
                song = player.getSongForTrack(0, difficulty);
            }
        } else {
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator), filePath.indexOf(Global.MIDI_NOTES_EXTENSION));
            String[] filePrefix = fileName.split("-")[0].split("_");
            MidiEditor player = new MidiEditor(ctx, filePath);
            song = player.getSongForTrack(Integer.valueOf(filePrefix[2]), difficulty);
        }
        return song;
    }
}
