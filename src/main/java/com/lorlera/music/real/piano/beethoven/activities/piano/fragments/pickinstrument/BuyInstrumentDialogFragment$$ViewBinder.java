/*
 * Wires the purchase dialog's views. It stores the price label and the yes and no buttons in the
 * fragment's fields, and sends clicks on the two buttons to onYesClick and onNoClick. Both go
 * through DebouncingOnClickListener, which suppresses rapid repeat clicks, so one tap cannot buy
 * twice.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;
import com.lorlera.music.real.piano.beethoven.views.InfoTextView;

public class BuyInstrumentDialogFragment$$ViewBinder<T extends BuyInstrumentDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_YesButton, "field 'mYesButton' and method 'onYesClick'");
    target.mYesButton = finder.castView(view, R.id.BuyDialogFragment_YesButton, "field 'mYesButton'");
    // Here view is the yes button. The listener calls the final target captured at bind time.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onYesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_NoButton, "field 'mNoButton' and method 'onNoClick'");
    target.mNoButton = finder.castView(view, R.id.BuyDialogFragment_NoButton, "field 'mNoButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onNoClick();
        }
      });
  }

  /**
   * Called through ButterKnife.unbind from onDestroyView. It clears only the three fields.
   */
  @Override public void unbind(T target) {
    target.mPriceTV = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
