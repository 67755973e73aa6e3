/*
 * Binds a LearningModeActivity's keyboard, ad container and start button to its fields by view id,
 * casting each view to the field's type. It also routes button clicks to onStartRefreshBtnClick.
 * unbind clears the three fields again.
 */
package com.lorlera.music.real.piano.beethoven.activities.modes.learningmode;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.keyboard.LearningModeKeyboard;

public class LearningModeActivity$$ViewBinder<T extends LearningModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a layout change cannot leave a field silently null.
    view = finder.findRequiredView(source, R.id.LearningModeActivity_ADMOB, "field 'mADMOB'");
    target.mADMOB = (RelativeLayout) finder.castView(view, R.id.LearningModeActivity_ADMOB, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.LearningModeActivity_Keyboard, "field 'mKeyboard'");
    target.mKeyboard = (LearningModeKeyboard) finder.castView(view, R.id.LearningModeActivity_Keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.LearningModeActivity_StartRefreshButton, "field 'startRefreshBtn' and method 'onStartRefreshBtnClick'");
    target.startRefreshBtn = (Button) finder.castView(view, R.id.LearningModeActivity_StartRefreshButton, "field 'startRefreshBtn'");
    // The debouncing listener drops rapid repeat taps, so one tap does not restart the lesson
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartRefreshBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mADMOB = null;
    target.mKeyboard = null;
    target.startRefreshBtn = null;
  }
}
