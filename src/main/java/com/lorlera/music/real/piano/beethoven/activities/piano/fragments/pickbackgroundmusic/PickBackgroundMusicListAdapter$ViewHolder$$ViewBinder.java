/*
 * Looks up the three views of one background-music row by id and stores them in the row holder's
 * fields, and clears those fields again on unbind. Each lookup goes through findRequiredView, so a
 * row layout missing any of the three ids fails during bind. The quoted strings only name the
 * field in that failure message.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

public class PickBackgroundMusicListAdapter$ViewHolder$$ViewBinder<T extends PickBackgroundMusicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PickBackgroundMusicEntry_SongName, "field 'name'");
    target.name = finder.castView(view, R.id.PickBackgroundMusicEntry_SongName, "field 'name'");
    view = finder.findRequiredView(source, R.id.PickBackgroundMusicEntry_PlayButton, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.PickBackgroundMusicEntry_PlayButton, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.PickBackgroundMusicEntry_EditButton, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.PickBackgroundMusicEntry_EditButton, "field 'editButton'");
  }

  /**
   * Runs through ButterKnife.unbind and only drops the holder's references to its row views. No
   * listeners are set in bind, so there is nothing else to undo.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.playButton = null;
    target.editButton = null;
  }
}
