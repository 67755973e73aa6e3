package com.lorlera.music.real.piano.beethoven.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorlera.music.real.piano.beethoven.globals.Global;

/**
 * Class to set a specific typeface to a {@link Button}.
 * <p/>
 * This class extends {@link Button} and uses the title font.
 */
public class TextButton extends Button {

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The title font is applied once at inflation.
        setTypeface(TypeFace.get(getContext(), Global.TITLE_FONT));
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
