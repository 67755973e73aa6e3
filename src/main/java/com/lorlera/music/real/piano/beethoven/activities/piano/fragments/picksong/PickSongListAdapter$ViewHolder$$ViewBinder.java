/*
 * Fills a PickSongListAdapter.ViewHolder from one inflated song row. bind looks up the six row
 * views by id and casts each one into the holder field of the matching type; unbind sets all six
 * back to null. The holder's constructor calls bind, so the adapter can set texts, visibility and
 * listeners at once. No click listeners are attached here, because the adapter sets them on every
 * bind.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

/**
 * Wires the song row's views to the holder's fields.
 */
public class PickSongListAdapter$ViewHolder$$ViewBinder<T extends PickSongListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks the id, and the message names the field.
    view = finder.findRequiredView(source, R.id.PickSongEntry_Title, "field 'title'");
    target.title = finder.castView(view, R.id.PickSongEntry_Title, "field 'title'");
    view = finder.findRequiredView(source, R.id.PickSongEntry_Lock, "field 'lock'");
    target.lock = finder.castView(view, R.id.PickSongEntry_Lock, "field 'lock'");
    view = finder.findRequiredView(source, R.id.PickSongEntry_ListenButton, "field 'listenButton'");
    target.listenButton = finder.castView(view, R.id.PickSongEntry_ListenButton, "field 'listenButton'");
    view = finder.findRequiredView(source, R.id.PickSongEntry_LearnButton, "field 'learnButton'");
    target.learnButton = finder.castView(view, R.id.PickSongEntry_LearnButton, "field 'learnButton'");
    view = finder.findRequiredView(source, R.id.PickSongEntry_PlayButton, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.PickSongEntry_PlayButton, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.PickSongEntry_DeleteButton, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.PickSongEntry_DeleteButton, "field 'deleteButton'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.lock = null;
    target.listenButton = null;
    target.learnButton = null;
    target.playButton = null;
    target.deleteButton = null;
  }
}
