/*
 * Connects the four difficulty buttons of PickDifficultyDialogFragment to its click methods, in
 * order from very low to high. Each id is looked up as required, so the layout must contain all
 * four. Each button gets a debouncing listener that calls the matching method. No view is kept in
 * a field.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class PickDifficultyDialogFragment$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.PickDifficultyDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The debouncing listener drops a rapid second tap, so a single choice is not reported twice.
    view = finder.findRequiredView(source, R.id.PickDifficultyDialogFragment_VeryLow, "method 'onVeryLowClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVeryLowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.PickDifficultyDialogFragment_Low, "method 'onLowClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.PickDifficultyDialogFragment_Normal, "method 'onNormalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNormalClick();
      }
    });
    view = finder.findRequiredView(source, R.id.PickDifficultyDialogFragment_High, "method 'onHighClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHighClick();
      }
    });
  }

  /**
   * There is nothing to clear, since bind stored no fields and only attached listeners.
   */
  @Override public void unbind(T target) {
  }
}
