/*
 * Wires BuySongDialogFragment to its layout. The price and question TextViews are looked up and
 * cast into fields, and the Yes and No buttons get listeners that call onYesClick and onNoClick.
 * unbind clears only the two fields, because the buttons are not kept in fields.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class BuySongDialogFragment$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong.BuySongDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.BuyDialogFragment_Price, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_Question, "field 'mQuestionTv'");
    target.mQuestionTv = finder.castView(view, R.id.BuyDialogFragment_Question, "field 'mQuestionTv'");
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_YesButton, "method 'onYesClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onYesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYesClick();
      }
    });
    // The question text is never wired to a click; only the two buttons are.
    view = finder.findRequiredView(source, R.id.BuyDialogFragment_NoButton, "method 'onNoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPriceTV = null;
    target.mQuestionTv = null;
  }
}
