/*
 * Connects CreditsFragment's list field and toolbar click handlers to its inflated layout. bind
 * looks up the RecyclerView by id and stores it in mCreditsList. It then gives each of the five
 * toolbar buttons a debouncing click listener that calls the matching fragment method. Every
 * lookup is required, so a missing id throws during bind; unbind clears only the list field.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class CreditsFragment$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits.CreditsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CreditsFragment_CreditsRV, "field 'mCreditsList'");
    // castView casts to the field's type, so this id must belong to a RecyclerView.
    target.mCreditsList = finder.castView(view, R.id.CreditsFragment_CreditsRV, "field 'mCreditsList'");
    // Only the five toolbar buttons get listeners, and each drops repeat clicks that come in quick
    // succession.
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "method 'backToMenu'");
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
    view = finder.findRequiredView(source, R.id.Toolbar_PlaybackBtn, "method 'openPlaybackFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openPlaybackFragment();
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

  @Override public void unbind(T target) {
    // Once this field is cleared, the loader's onPostExecute sees null and skips filling the list.
    target.mCreditsList = null;
  }
}
