/*
 * Wires DeleteSongDialogFragment to the same buy-dialog layout. The question and price TextViews
 * are bound into fields, and the Yes and No buttons get debounced listeners that call onYesClick
 * and onNoClick. unbind nulls only the two fields; the listeners stay on the views.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class DeleteSongDialogFragment$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.DeleteSongDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids carry the BuyDialogFragment prefix because the delete dialog inflates the buy
    // layout. Renaming them there would break this lookup.
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_Question, "field 'mQuestionTV'");
    target.mQuestionTV = finder.castView(view, R.id.BuyDialogFragment_Question, "field 'mQuestionTV'");
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    // The debouncing listener ignores a second tap until it re-enables itself, so onSongDeleted is
    // not requested twice by a double tap.
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_YesButton, "method 'onYesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_NoButton, "method 'onNoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mQuestionTV = null;
    target.mPriceTV = null;
  }
}
