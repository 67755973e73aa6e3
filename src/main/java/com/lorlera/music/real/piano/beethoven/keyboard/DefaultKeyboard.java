package com.lorlera.music.real.piano.beethoven.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The piano screen's keyboard: a plain {@link Keyboard}.
 */
public class DefaultKeyboard extends Keyboard {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public DefaultKeyboard(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
