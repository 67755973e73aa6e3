/*
 * Connects the instrument picker's views. It stores the cash label, the category list and the
 * pick-instrument toolbar button in the fragment. Four other toolbar buttons are sent to the
 * fragment's navigation methods through debounced click listeners. Those four are looked up only
 * to attach listeners, so no field holds them and unbind clears just the three stored views. All
 * seven lookups are required, so the layout must carry every id or binding fails.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class PickInstrumentFragment$$ViewBinder<T extends PickInstrumentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.PickInstrumentFragment_CashBalance, "field 'mCashBalanceTV'");
    target.mCashBalanceTV = finder.castView(view, R.id.PickInstrumentFragment_CashBalance, "field 'mCashBalanceTV'");
    // Bind runs in onCreateView before the adapter adds rows. This lookup therefore finds the
    // outer list, even though each category row's inner list reuses the same id.
    view = finder.findRequiredView(source, R.id.EntryPickCategory_InstrumentsRV, "field 'mInstrumentsRV'");
    target.mInstrumentsRV = finder.castView(view, R.id.EntryPickCategory_InstrumentsRV, "field 'mInstrumentsRV'");
    view = finder.findRequiredView(source, R.id.Toolbar_PickInstrumentBtn, "field 'pickInstrumentButton'");
    target.pickInstrumentButton = finder.castView(view, R.id.Toolbar_PickInstrumentBtn, "field 'pickInstrumentButton'");
    // This lookup and the next three exist only to attach a listener; the found view is not kept.
    view = finder.findRequiredView(source, R.id.Toolbar_MenuBtn, "method 'backToMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.backToMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_PickSongBtn, "method 'openPickSongFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openPickSongFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_PlaybackBtn, "method 'openPlaybackFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.openPlaybackFragment();
        }
      });
    view = finder.findRequiredView(source, R.id.Toolbar_BackgroundMusicBtn, "method 'onBackgroundMusicBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBackgroundMusicBtnClick();
        }
      });
  }

  /**
   * The four toolbar buttons bound only to methods have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mCashBalanceTV = null;
    target.mInstrumentsRV = null;
    target.pickInstrumentButton = null;
  }
}
