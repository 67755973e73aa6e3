/*
 * Turns a list of song paths into rows. On each bind it asks PickSongFragment for the row's title,
 * ownership and recording state, then attaches fresh listeners that report the row's path to the
 * ElementListener. The path is captured on every bind, so a recycled holder always reports the
 * song it now shows. The mode buttons pass the activity class of their mode and leave buying,
 * difficulty and starting to the listener.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.activities.modes.learningmode.LearningModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.listenmode.ListenModeActivity;
import com.lorlera.music.real.piano.beethoven.activities.modes.playmode.PlayModeActivity;

import java.util.ArrayList;

/**
 * One row per song with its title, a lock when it is not owned, the three mode buttons and, for a
 * recording, a delete button.
 */
public class PickSongListAdapter extends RecyclerView.Adapter<PickSongListAdapter.ViewHolder> {

    private Context ctx;
    private ElementListener callback;
    /**
     * Held by reference; populateData replaces the whole adapter when the list changes.
     */
    private ArrayList<String> songsList;

    public interface ElementListener {
        /**
         * mode is the activity of the mode picked.
         */
        void onSongPicked(String songPath, Class<?> mode);

        void onSongPickedToDelete(String songPath);
    }

    public PickSongListAdapter(Context ctx, ElementListener listener, ArrayList<String> songsList) {
        this.ctx = ctx;
        this.callback = listener;
        this.songsList = songsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_song, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String songPath = songsList.get(position);

        viewHolder.title.setText(PickSongFragment.getTitle(songPath));
        // isOwned is asked again on every bind, for each row that becomes visible.
        viewHolder.lock.setVisibility(PickSongFragment.isOwned(ctx, songPath) ? View.GONE : View.VISIBLE);
        // Visibility is set both ways because holders are recycled between shipped songs and
        // recordings.
        viewHolder.deleteButton.setVisibility(PickSongFragment.isRecording(songPath) ? View.VISIBLE : View.GONE);

        setModeClick(viewHolder.listenButton, songPath, ListenModeActivity.class);
        setModeClick(viewHolder.learnButton, songPath, LearningModeActivity.class);
        setModeClick(viewHolder.playButton, songPath, PlayModeActivity.class);

        // The listener is set on every row, but the button is visible only for recordings.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPickedToDelete(songPath);
            }
        });
    }

    /**
     * The final parameters are captured by the listener; each call replaces the button's previous
     * listener.
     */
    private void setModeClick(View button, final String songPath, final Class<?> mode) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongPicked(songPath, mode);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return (songsList != null) ? songsList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.PickSongEntry_Title)
        TextView title;
        @Bind(R.id.PickSongEntry_Lock)
        ImageView lock;
        @Bind(R.id.PickSongEntry_ListenButton)
        Button listenButton;
        @Bind(R.id.PickSongEntry_LearnButton)
        Button learnButton;
        @Bind(R.id.PickSongEntry_PlayButton)
        Button playButton;
        @Bind(R.id.PickSongEntry_DeleteButton)
        ImageButton deleteButton;

        public ViewHolder(View rowView) {
            super(rowView);
            // The fields are bound once per created row and stay bound while the holder is
            // recycled.
            ButterKnife.bind(this, rowView);
        }
    }
}
