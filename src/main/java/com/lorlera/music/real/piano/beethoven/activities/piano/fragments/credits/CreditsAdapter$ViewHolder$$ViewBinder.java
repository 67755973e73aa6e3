/*
 * Binds the title and content TextViews of one credits row to CreditsAdapter.ViewHolder. A missing
 * id makes findRequiredView throw during bind, and unbind clears both fields.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

public class CreditsAdapter$ViewHolder$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.credits.CreditsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CreditsEntry_Title, "field 'title'");
    // castView casts to the field's declared type, so both ids must belong to TextViews.
    target.title = finder.castView(view, R.id.CreditsEntry_Title, "field 'title'");
    view = finder.findRequiredView(source, R.id.CreditsEntry_Content, "field 'content'");
    target.content = finder.castView(view, R.id.CreditsEntry_Content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
