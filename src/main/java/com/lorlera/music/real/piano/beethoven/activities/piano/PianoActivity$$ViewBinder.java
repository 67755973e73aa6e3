/*
 * Connects PianoActivity to its layout. bind looks up each view by id in source through the
 * Finder, casts it to the field's declared type and stores it on the target. For the toolbar and
 * credits buttons it also attaches a click listener that calls the matching activity method.
 * unbind clears the stored view references, so bind must run before any bound field is read, which
 * PianoActivity.onCreate does through ButterKnife.bind.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.keyboard.DefaultKeyboard;

public class PianoActivity$$ViewBinder<T extends PianoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.PianoActivity_ADMOB, "field 'mADMOB'");
    target.mADMOB = finder.castView(view, R.id.PianoActivity_ADMOB, "field 'mADMOB'");
    view = finder.findRequiredView(source, R.id.PianoActivity_Keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.PianoActivity_Keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.PianoActivity_SizeSeekBar, "field 'mSizeSeekBar'");
    target.mSizeSeekBar = finder.castView(view, R.id.PianoActivity_SizeSeekBar, "field 'mSizeSeekBar'");
    view = finder.findRequiredView(source, R.id.PianoActivity_PositionSeekBar, "field 'mPositionSeekBar'");
    target.mPositionSeekBar = finder.castView(view, R.id.PianoActivity_PositionSeekBar, "field 'mPositionSeekBar'");
    view = finder.findRequiredView(source, R.id.Toolbar_BackgroundMusicBtn, "field 'backgroundMusic' and method 'onBackgroundMusicBtnClick'");
    target.backgroundMusic = finder.castView(view, R.id.Toolbar_BackgroundMusicBtn, "field 'backgroundMusic'");
    // DebouncingOnClickListener filters rapid repeated taps; PianoActivity adds its own
    // buttonClicked gate on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_PauseRecordingBtn, "field 'mPauseRecordingBtn' and method 'pauseRecording'");
    target.mPauseRecordingBtn = finder.castView(view, R.id.Toolbar_PauseRecordingBtn, "field 'mPauseRecordingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pauseRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_ToggleRecordingBtn, "field 'mToggleRecordingBtn' and method 'toggleRecording'");
    target.mToggleRecordingBtn = finder.castView(view, R.id.Toolbar_ToggleRecordingBtn, "field 'mToggleRecordingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "field 'mMenuBtn'");
    target.mMenuBtn = finder.castView(view, R.id.Toolbar_MenuBtn, "field 'mMenuBtn'");
    // The pick-song, pick-instrument, playback and credits buttons are only wired to methods; no
    // field keeps a reference to them, which is why unbind has nothing to clear for them.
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
    view = finder.findRequiredView(source, R.id.PianoActivity_CreditsBtn, "method 'onCreditsBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreditsBtnClick();
      }
    });
  }

  /**
   * Only the eight field references are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mADMOB = null;
    target.mKeyboard = null;
    target.mSizeSeekBar = null;
    target.mPositionSeekBar = null;
    target.backgroundMusic = null;
    target.mPauseRecordingBtn = null;
    target.mToggleRecordingBtn = null;
    target.mMenuBtn = null;
  }
}
