/*
 * Shows one row per recorded file, each with a name and play and delete buttons. Rows are inflated
 * from entry_playback_player and filled in onBindViewHolder, which attaches click listeners that
 * hand the row's file to the ElementListener. Playback and deletion happen in the listener, not in
 * the adapter.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.globals.Global;

import java.io.File;
import java.util.ArrayList;

public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {

    ArrayList<File> files;
    Context ctx;
    ElementListener callback;
    Boolean reset = false;

    public TracksAdapter(Context context, ArrayList<File> files, ElementListener listener) {
        ctx = context;
        this.files = files;
        this.callback = listener;
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a place in the list, not a particular file.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_playback_player, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        String name = files.get(i).getName();
        // replace removes every occurrence of the extension, not only a trailing one. For a file
        // named as the song followed by the extension, the row shows just the song.
        final String song = name.replace(Global.MIDI_NOTES_EXTENSION, "");
        viewHolder.name.setText(song);
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayImages();
                // The row's own button is passed so the listener can swap its image between play
                // and stop.
                callback.onSongPickedToPlay(files.get(i), viewHolder.playButton);
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name without the extension is passed on to the delete dialog.
                callback.onSongPickedToDelete(files.get(i), song);
            }
        });

    }

    private void resetPlayImages() {
        reset = true;
    }

    @Override
    public int getItemCount() {
        // files is never null here because getTracks returns an empty list when the directory
        // is missing.
        return files.size();
    }

    /**
     * Holds the three row views, which ButterKnife binds when the holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.EntryPlaybackPlayer_SongName) TextView name;
        @Bind(R.id.EntryPlaybackPlayer_PlayButton) ImageButton playButton;
        @Bind(R.id.EntryPlaybackPlayer_DeleteButton) ImageButton deleteButton;
        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }

    /**
     * Implemented by PlaybackPlayerFragment, which plays the picked file or asks to delete it.
     */
    public interface ElementListener {
        public void onSongPickedToPlay(File file, ImageButton button);
        public void onSongPickedToDelete(File file, String name);
    }
}
