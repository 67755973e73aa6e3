/*
 * Connects a PlayCompletedDialog to its inflated view. bind finds the info text and the two
 * buttons by id, casts them into the matching fields, and gives each button a click listener that
 * calls the dialog's restart or done handler. unbind nulls the three fields; the dialog calls it
 * from onDestroyView.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.playmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class PlayCompletedDialog$$ViewBinder<T extends PlayCompletedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LessonCompOrPlayletedDialog_Info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.LessonCompOrPlayletedDialog_Info, "field 'mInfo'");
    // Despite its GoBack id, this button is stored as restartButton and calls
    // onRestartButtonClick.
    view = finder.findRequiredView(source, R.id.LessonOrPlayCompletedDialog_GoBackButton, "field 'restartButton' and method 'onRestartButtonClick'");
    target.restartButton = finder.castView(view, R.id.LessonOrPlayCompletedDialog_GoBackButton, "field 'restartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRestartButtonClick();
      }
    });
    // The Ok id maps to doneButton and onDoneButtonClick.
    view = finder.findRequiredView(source, R.id.LessonOrPlayCompletedDialog_OkButton, "field 'doneButton' and method 'onDoneButtonClick'");
    target.doneButton = finder.castView(view, R.id.LessonOrPlayCompletedDialog_OkButton, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInfo = null;
    target.restartButton = null;
    target.doneButton = null;
  }
}
