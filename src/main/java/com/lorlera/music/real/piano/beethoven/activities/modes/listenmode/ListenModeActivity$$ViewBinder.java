/*
 * Wires a ListenModeActivity's views and its start-button handler from a view hierarchy, and can
 * clear them again. bind looks up each required view by id in source, casts it to the type of the
 * matching field and stores it on the target. The start button also gets a click listener that
 * calls onStartButtonClick. unbind nulls the same five fields, so the target must not use them
 * afterwards until it is bound again.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.listenmode;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.keyboard.ListenModeKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser.KeysDispenser;

public class ListenModeActivity$$ViewBinder<T extends ListenModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the failure message if the id is absent from source, so a
    // layout without this view fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.ListenModeActivity_ADMOB, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.ListenModeActivity_ADMOB, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.ListenModeActivity_Keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.ListenModeActivity_Keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.ListenModeActivity_KeysDispenser, "field 'mKeysDispenser'");
    target.mKeysDispenser = finder.castView(view, R.id.ListenModeActivity_KeysDispenser, "field 'mKeysDispenser'");
    view = finder.findRequiredView(source, R.id.ListenModeActivity_StartButtonLayout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.ListenModeActivity_StartButtonLayout, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.ListenModeActivity_StartButton, "field 'mStartButton' and method 'onStartButtonClick'");
    target.mStartButton = finder.castView(view, R.id.ListenModeActivity_StartButton, "field 'mStartButton'");
    // The debouncing listener stops a burst of taps from reaching onStartButtonClick more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listener set in bind stays on the button; only the field references are dropped.
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mKeysDispenser = null;
    target.mButtonLayout = null;
    target.mStartButton = null;
  }
}
