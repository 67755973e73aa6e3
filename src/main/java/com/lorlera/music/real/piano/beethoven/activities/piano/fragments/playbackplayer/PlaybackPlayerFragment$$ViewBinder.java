/*
 * Connects PlaybackPlayerFragment to its inflated layout. bind looks up each required view in the
 * source, casts three of them into the fragment's list, balance and playback button fields, and
 * attaches click listeners that forward four toolbar buttons to fragment methods. unbind clears
 * only the three view fields, and the listeners stay on their views.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.playbackplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class PlaybackPlayerFragment$$ViewBinder<T extends PlaybackPlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the fragment
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.PlaybackPlayerFragment_TracksList, "field 'mTracksList'");
    target.mTracksList = finder.castView(view, R.id.PlaybackPlayerFragment_TracksList, "field 'mTracksList'");
    view = finder.findRequiredView(source, R.id.PlaybackPlayerFragment_CashBalance, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.PlaybackPlayerFragment_CashBalance, "field 'mCashBalanceTV'");
    view = finder.findRequiredView(source, R.id.Toolbar_PlaybackBtn, "field 'playbackButton'");
    target.playbackButton = finder.castView(view, R.id.Toolbar_PlaybackBtn, "field 'playbackButton'");
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "method 'backToMenu'");
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a quick double tap on a toolbar button calls the fragment method only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_PickSongBtn, "method 'openPickSongFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPickSongFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_PickInstrumentBtn, "method 'onPickInstrumentButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPickInstrumentButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_BackgroundMusicBtn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackgroundMusicBtnClick();
        }
      });
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView, so the fragment does not keep references
   * to views that are gone.
   */
  @Override public void unbind(T target) {
    target.mTracksList = null;
    target.mCashBalanceTV = null;
    target.playbackButton = null;
  }
}
