/*
 * Builds the track list adapter off the UI thread and installs it on the RecyclerView.
 * onPreExecute shows a progress dialog, and doInBackground scans the recordings directory and
 * wraps the files in a new TracksAdapter. onPostExecute then sets that adapter on the list and
 * dismisses the dialog, and it and onPreExecute run on the UI thread.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;

import java.io.File;
import java.util.ArrayList;

public class PlaybackPlayerLoader extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;
    private Context ctx;
    private TracksAdapter.ElementListener callback;
    private TracksAdapter adapter;
    private RecyclerView mTracksList;

    /**
     * Returns the adapter passed to the constructor until doInBackground replaces it with the
     * freshly built one.
     */
    public TracksAdapter getAdapter() {
        return adapter;
    }

    public PlaybackPlayerLoader(Context context, TracksAdapter adapter, TracksAdapter.ElementListener callback, RecyclerView tracksList) {
        ctx = context;
        this.callback = callback;
        this.adapter = adapter;
        mTracksList = tracksList;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only the adapter is built here; it is attached to the RecyclerView in onPostExecute, on
        // the UI thread.
        adapter = new TracksAdapter(ctx, getTracks(), callback);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mTracksList.setAdapter(adapter);
        progressDialog.dismiss();
    }

    private ArrayList<File> getTracks() {
        ArrayList<File> result = new ArrayList<>();
        // Recordings are read from a subfolder, named by Global.RECORD_FILE_DIRECTORY, of the
        // app's private files directory.
        File dir = new File(ctx.getFilesDir().getPath() + File.separator + Global.RECORD_FILE_DIRECTORY);
        File[] files = dir.listFiles();
        // listFiles() returns null when the directory does not exist yet
        if(files == null) {
            return result;
        }
        for(File f : files) {
            // Keeps only paths ending with the notes extension. The order is whatever listFiles
            // returns, which is not sorted.
            if(f.getPath().endsWith(Global.MIDI_NOTES_EXTENSION)) {
                result.add(f);
            }
        }
        return result;
    }
}
