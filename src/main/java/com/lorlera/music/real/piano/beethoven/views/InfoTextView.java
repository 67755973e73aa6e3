package com.lorlera.music.real.piano.beethoven.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.globals.Global;

/**
 * Class to set a specific typeface to a {@link TextView}.
 * <p/>
 * This class extends {@link TextView} and uses the info font.
 */
public class InfoTextView extends TextView {
    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The info font is applied once at inflation.
        setTypeface(TypeFace.get(getContext(), Global.INFO_FONT));
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
