/*
 * Binds the lesson-completed dialog's info text view to its field and wires its two buttons to the
 * restart and play-mode handlers through debouncing listeners.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.learningmode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class LessonCompletedDialog$$ViewBinder<T extends LessonCompletedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LessonCompOrPlayletedDialog_Info, "field 'mInfo'");
    target.mInfo = (TextView) finder.castView(view, R.id.LessonCompOrPlayletedDialog_Info, "field 'mInfo'");
    // The two buttons are found only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.LessonOrPlayCompletedDialog_GoBackButton, "method 'onRestartLessonButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRestartLessonButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.LessonOrPlayCompletedDialog_OkButton, "method 'onPlayModeButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlayModeButtonClick();
      }
    });
  }

  /**
   * Only mInfo is a bound field, so it is the only one cleared.
   */
  @Override public void unbind(T target) {
    target.mInfo = null;
  }
}
