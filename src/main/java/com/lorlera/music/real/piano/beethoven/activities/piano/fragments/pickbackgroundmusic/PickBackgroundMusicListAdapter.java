/*
 * Shows a list of song file paths as rows, each with a display name plus play and edit buttons
 * that hand the row's full path to an ElementListener. onCreateViewHolder inflates a row and lets
 * ViewHolder bind its views. onBindViewHolder derives the shown name from the path and attaches
 * both click listeners. The adapter keeps the exact list object passed to its constructor and
 * reads rows from it by position.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic;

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

public class PickBackgroundMusicListAdapter extends RecyclerView.Adapter<PickBackgroundMusicListAdapter.ViewHolder> {

    private Context ctx;
    private ElementListener callback;
    private ArrayList<String> songsList;

    public interface ElementListener {
        void onSongPickedToPlay(String songPath);
        void onSongPickedToEdit(String songPath);
    }

    public PickBackgroundMusicListAdapter(Context ctx, ElementListener listener, ArrayList<String> songsList) {
        this.ctx = ctx;
        this.callback = listener;
        this.songsList = songsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.entry_pick_background_music, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final String songFullPath = songsList.get(position);

        // Takes the text between the last path separator and the last dot, so "/songs/Waltz.mid"
        // becomes "Waltz". A path with no dot, or whose last dot sits before the last separator,
        // makes substring throw.
        String song = songFullPath.substring(songFullPath.lastIndexOf(File.separator)+1, songFullPath.lastIndexOf("."));
        // For a name matching Global.BACKGROUND_PREFIX_REG_EXP, only the piece after the first
        // hyphen is shown, up to any second hyphen: "x-Waltz" shows "Waltz". Index 1 needs a
        // hyphen with text after it.
        if(song.matches(Global.BACKGROUND_PREFIX_REG_EXP)){
            viewHolder.name.setText(song.split("-")[1]);
        }else{
            viewHolder.name.setText(song);
        }

        // Listeners are replaced on every bind, so a recycled row always reports the path it
        // currently shows, captured in songFullPath.
        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToPlay(songFullPath);
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToEdit(songFullPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (songsList != null) ? songsList.size() : 0;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and must not be read before it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.PickBackgroundMusicEntry_SongName)
        TextView name;
        @Bind(R.id.PickBackgroundMusicEntry_PlayButton)
        ImageButton playButton;
        @Bind(R.id.PickBackgroundMusicEntry_EditButton)
        ImageButton editButton;


        public ViewHolder(View rowView) {
            super(rowView);

            ButterKnife.bind(this, rowView);
        }


    }
}
