/*
 * Finds a category row's inner instrument list and its name label by id, and stores them in
 * PickCategoryAdapter.ViewHolder. A row layout missing either id fails in findRequiredView with a
 * message naming the field.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

public class PickCategoryAdapter$ViewHolder$$ViewBinder<T extends PickCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.EntryPickCategory_InstrumentsRV, "field 'categoryRv'");
    target.categoryRv = finder.castView(view, R.id.EntryPickCategory_InstrumentsRV, "field 'categoryRv'");
    view = finder.findRequiredView(source, R.id.EntryPickCategory_CategoryNameTV, "field 'categoryNameTv'");
    target.categoryNameTv = finder.castView(view, R.id.EntryPickCategory_CategoryNameTV, "field 'categoryNameTv'");
  }

  /**
   * Only the references are cleared. The adapter and layout manager set on the inner list stay on
   * the view.
   */
  @Override public void unbind(T target) {
    target.categoryRv = null;
    target.categoryNameTv = null;
  }
}
