/*
 * Fills a track row's name text, play button and delete button from the inflated row, failing with
 * the quoted description if a required id is missing. unbind clears all three fields.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

public class TracksAdapter$ViewHolder$$ViewBinder<T extends TracksAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.EntryPlaybackPlayer_SongName, "field 'name'");
    target.name = finder.castView(view, R.id.EntryPlaybackPlayer_SongName, "field 'name'");
    view = finder.findRequiredView(source, R.id.EntryPlaybackPlayer_PlayButton, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.EntryPlaybackPlayer_PlayButton, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.EntryPlaybackPlayer_DeleteButton, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.EntryPlaybackPlayer_DeleteButton, "field 'deleteButton'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.playButton = null;
    target.deleteButton = null;
  }
}
