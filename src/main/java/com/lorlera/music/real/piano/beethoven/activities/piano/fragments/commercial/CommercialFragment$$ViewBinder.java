/*
 * Connects CommercialFragment's views. The notes-value text view is looked up, cast and stored in
 * its field. The open-ad button has no field and only gets a debounced listener that calls
 * onOpenAdBtnClick. unbind clears just the text-view field.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.commercial;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlera.music.real.piano.beethoven.R;

public class CommercialFragment$$ViewBinder<T extends CommercialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CommercialFragment_NotesValue, "field 'mNotesValueTV'");
    target.mNotesValueTV = finder.castView(view, R.id.CommercialFragment_NotesValue, "field 'mNotesValueTV'");
    // Looked up only so the click handler can be attached; the view is never stored.
    view = finder.findRequiredView(source, R.id.CommercialFragment_OpenAdBtn, "method 'onOpenAdBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOpenAdBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNotesValueTV = null;
  }
}
