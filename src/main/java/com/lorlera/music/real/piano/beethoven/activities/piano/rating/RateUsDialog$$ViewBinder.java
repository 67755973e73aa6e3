/*
 * Binds the rate-us dialog's views to a RateUsDialog target. It puts the thank-you text view into
 * the target's mInfo field and wires the rate, later and never buttons to the target's matching
 * handler methods. unbind clears only mInfo, so the click listeners stay attached to the views.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.rating;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class RateUsDialog$$ViewBinder<T extends RateUsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // field and each handler name appear in the error.
    view = finder.findRequiredView(source, R.id.rate_us_dialog_thank_you, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.rate_us_dialog_thank_you, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.rate_us_dialog_rate_button, "method 'onRateUsButtonClicked'");
    // DebouncingOnClickListener ignores further clicks in the same frame, so a quick double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRateUsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_us_dialog_later_button, "method 'onLaterButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLaterButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rate_us_dialog_never_button, "method 'onNeverButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNeverButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInfo = null;
  }
}
