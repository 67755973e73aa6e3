/*
 * Connects PickBackgroundMusicFragment to its inflated layout. bind looks up each required view by
 * id and stores the song list and the background music button in the fragment's fields. It gives
 * the other four toolbar buttons click listeners that call the matching fragment handler. unbind
 * clears only the two stored fields, so the listeners stay on the views until the views themselves
 * are dropped. The fragment calls bind from onCreateView and unbind from onDestroyView.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickbackgroundmusic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

/**
 * Binds the song list and the toolbar of PickBackgroundMusicFragment.
 */
public class PickBackgroundMusicFragment$$ViewBinder<T extends PickBackgroundMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.PickBackgroundMusicFragment_SongsList, "field 'mSongsList'");
    target.mSongsList = finder.castView(view, R.id.PickBackgroundMusicFragment_SongsList, "field 'mSongsList'");
    view = finder.findRequiredView(source, R.id.Toolbar_BackgroundMusicBtn, "field 'backgroundMusicButton'");
    target.backgroundMusicButton = finder.castView(view, R.id.Toolbar_BackgroundMusicBtn, "field 'backgroundMusicButton'");
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "method 'backToMenu'");
    // A debouncing listener ignores a click that follows another too quickly, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_PickSongBtn, "method 'openPickSongFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPickSongFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_PickInstrumentBtn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPickInstrumentButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_PlaybackBtn, "method 'openPlaybackFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPlaybackFragment();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only views kept in fields need clearing; the clickable buttons are never stored.
    target.mSongsList = null;
    target.backgroundMusicButton = null;
  }
}
