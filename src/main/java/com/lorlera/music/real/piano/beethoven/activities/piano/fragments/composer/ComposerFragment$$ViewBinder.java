/*
 * Connects ComposerFragment's annotated fields and click handlers to the views of an inflated
 * layout. bind looks up each required view by id and stores the three content views in the
 * target's fields. It then attaches a debouncing click listener to the credits link and to each of
 * the five toolbar buttons, and each listener calls the matching target method. unbind clears only
 * the three fields, and the listeners stay on the views.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.composer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class ComposerFragment$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.composer.ComposerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted text names the field
   * or method in that error, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.composer_fragment_picture, "field 'composerImage'");
    // castView casts the found view to the field's declared type, so this id must belong to an
    // ImageView.
    target.composerImage = finder.castView(view, R.id.composer_fragment_picture, "field 'composerImage'");
    view = finder.findRequiredView(source, R.id.composer_fragment_description, "field 'composerDescription'");
    target.composerDescription = finder.castView(view, R.id.composer_fragment_description, "field 'composerDescription'");
    // The credits link is the one view that is both stored in a field and given a click listener,
    // so the same lookup serves both.
    view = finder.findRequiredView(source, R.id.composer_fragment_credits_link, "field 'creditsLink' and method 'onCreditsLinkClicked'");
    target.creditsLink = finder.castView(view, R.id.composer_fragment_credits_link, "field 'creditsLink'");
    // DebouncingOnClickListener forwards to doClick but drops repeat clicks that arrive in quick
    // succession, so a fast double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCreditsLinkClicked();
        }
      });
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

  /**
   * Listeners are not removed here; each anonymous listener keeps a reference to target for as
   * long as its view lives.
   */
  @Override public void unbind(T target) {
    target.composerImage = null;
    target.composerDescription = null;
    target.creditsLink = null;
  }
}
