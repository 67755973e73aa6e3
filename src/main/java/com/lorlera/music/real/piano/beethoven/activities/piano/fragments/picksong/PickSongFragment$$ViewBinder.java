/*
 * Connects PickSongFragment to its layout. bind finds each required view by id and stores the song
 * list, the balance text and the pick song button in the fragment's fields. It attaches click
 * listeners for menu, instrument, playback and background music to the other toolbar buttons, and
 * each listener only calls the matching fragment method. unbind clears the three stored fields;
 * the fragment calls it from onDestroyView.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

/**
 * Binds the song list, the balance and the toolbar of PickSongFragment.
 */
public class PickSongFragment$$ViewBinder<T extends PickSongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PickSongFragment_SongsList, "field 'mSongsList'");
    target.mSongsList = finder.castView(view, R.id.PickSongFragment_SongsList, "field 'mSongsList'");
    view = finder.findRequiredView(source, R.id.PickSongFragment_CashBalance, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.PickSongFragment_CashBalance, "field 'mCashBalanceTV'");
    // This button gets no listener here, because this fragment is the screen it opens; the
    // fragment only dims it.
    view = finder.findRequiredView(source, R.id.Toolbar_PickSongBtn, "field 'pickSongButton'");
    target.pickSongButton = finder.castView(view, R.id.Toolbar_PickSongBtn, "field 'pickSongButton'");
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "method 'backToMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToMenu();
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
    // This is the reverse of the background music screen, where this id is stored and dimmed; here
    // it opens that screen.
    view = finder.findRequiredView(source, R.id.Toolbar_BackgroundMusicBtn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundMusicBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSongsList = null;
    target.mCashBalanceTV = null;
    target.pickSongButton = null;
  }
}
