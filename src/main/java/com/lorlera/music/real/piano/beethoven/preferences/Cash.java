package com.lorlera.music.real.piano.beethoven.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lorlera.music.real.piano.beethoven.R;

/**
 * The player's balance of notes, the in-game cash, kept in the shared preferences.
 */
public class Cash {
    private static final String PREFERENCES = "cash";
    private static final String CASH = "cash";

    private static Cash instance;

    private final Context ctx;
    private final SharedPreferences preferences;

    /**
     * Synchronized so concurrent callers share one instance.
     */
    public static synchronized Cash getInstance(Context ctx) {
        // A new application (a new start of the app) gets an instance of its own.
        if (instance == null || instance.ctx != ctx.getApplicationContext())
            instance = new Cash(ctx);
        return instance;
    }

    private Cash(Context ctx) {
        this.ctx = ctx.getApplicationContext();
        preferences = this.ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getCash() {
        // 0 until a balance is stored.
        return preferences.getInt(CASH, 0);
    }

    /**
     * Adds to the balance; a negative value spends.
     */
    public synchronized void addCash(int value) {
        // Synchronized, so two adds through this instance cannot both read the same old balance;
        // commit writes before returning.
        preferences.edit().putInt(CASH, getCash() + value).commit();
    }

    /**
     * The balance followed by the cash note icon.
     */
    public CharSequence cashString(TextView textView) {
        return notesString(ctx, getCash(), textView);
    }

    /**
     * A value followed by the cash note icon, sized to the view's line height as the dialogs draw
     * their prices.
     */
    public static CharSequence notesString(Context ctx, int value, TextView textView) {
        Drawable note = ctx.getResources().getDrawable(R.drawable.cash_note);
        // A square icon, as tall as one line of the view.
        note.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(value));
        builder.append("  ");
        // The icon takes the place of the first of the two spaces, and the second stays as a
        // trailing space. Example: 120 gives the five characters "120  " with the span over index
        // 3.
        builder.setSpan(new ImageSpan(note, ImageSpan.ALIGN_BASELINE), builder.length() - 2, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
