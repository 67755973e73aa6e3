/*
 * Connects the play-mode layout to a PlayModeActivity. bind finds each required view by id in the
 * source, casts it to the field's type and stores it in the target. The start button also gets a
 * click listener that calls onStartButtonClick. unbind nulls the same five fields, so the activity
 * must not use them afterwards. The description strings are what the finder puts in its error when
 * a view is missing or has the wrong type.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.playmode;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.keyboard.PlayModeKeyboard;
import com.lorlera.music.real.piano.beethoven.keyboard.keysdispenser.KeysDispenser;

public class PlayModeActivity$$ViewBinder<T extends PlayModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PlayModeActivity_ADMOB, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.PlayModeActivity_ADMOB, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.PlayModeActivity_Keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.PlayModeActivity_Keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.PlayModeActivity_KeysDispenser, "field 'mKeysDispenser'");
    target.mKeysDispenser = finder.castView(view, R.id.PlayModeActivity_KeysDispenser, "field 'mKeysDispenser'");
    view = finder.findRequiredView(source, R.id.PlayModeActivity_StartButtonLayout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.PlayModeActivity_StartButtonLayout, "field 'mButtonLayout'");
    // One lookup serves both the field and the click handler. The debouncing listener drops
    // repeated taps that arrive before the first one is handled.
    view = finder.findRequiredView(source, R.id.PlayModeActivity_StartButton, "field 'mStartButton' and method 'onStartButtonClick'");
    target.mStartButton = finder.castView(view, R.id.PlayModeActivity_StartButton, "field 'mStartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onStartButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mKeysDispenser = null;
    target.mButtonLayout = null;
    target.mStartButton = null;
  }
}
