/*
 * Binds the four views of an instrument-picker row onto a PickInstrumentsAdapter.ViewHolder, and
 * unbind clears them again. For each view, bind looks up the id in the source with
 * findRequiredView and casts the result to the field's declared type. ButterKnife throws if the
 * view is absent, so the row layout must contain all four ids.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlera.music.real.piano.beethoven.R;

public class  PickInstrumentsAdapter$ViewHolder$$ViewBinder<T extends com.lorlera.music.real.piano.beethoven.activities.piano.fragments.pickinstrument.PickInstrumentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each pair of calls only labels errors, so a missing view or a wrong
   * view type is reported against the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.InstrumentPickEntry_Button, "field 'mSqrBtn'");
    target.mSqrBtn = finder.castView(view, R.id.InstrumentPickEntry_Button, "field 'mSqrBtn'");
    view = finder.findRequiredView(source, R.id.InstrumentPickEntry_Blockade, "field 'mSqrBlockade'");
    target.mSqrBlockade = finder.castView(view, R.id.InstrumentPickEntry_Blockade, "field 'mSqrBlockade'");
    view = finder.findRequiredView(source, R.id.InstrumentPickEntry_Name, "field 'mInstrumentName'");
    target.mInstrumentName = finder.castView(view, R.id.InstrumentPickEntry_Name, "field 'mInstrumentName'");
    view = finder.findRequiredView(source, R.id.InstrumentPickEntry_CheckRl, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.InstrumentPickEntry_CheckRl, "field 'mCheck'");
  }

  /**
   * This nulls the same four fields that bind set, so the holder stops referring to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mSqrBtn = null;
    target.mSqrBlockade = null;
    target.mInstrumentName = null;
    target.mCheck = null;
  }
}
