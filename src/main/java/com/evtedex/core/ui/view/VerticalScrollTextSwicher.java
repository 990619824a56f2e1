/*
 * Auto-advancing TextSwitcher. setTexts stores a copy of the list and shows its first entry
 * without animation. startScroll posts nextTask, which calls setText (running the slide animations
 * set in the constructor) and then reposts itself. setFactory must run before setTexts, since
 * TextSwitcher writes into the views the factory makes. makeView and the two style setters keep
 * those views in the colour and size held here.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line ticker: shows its texts one after another, each sliding up out of view as the next
 * slides in from below, every few seconds, round and round.
 */
public class VerticalScrollTextSwicher extends TextSwitcher implements TextSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 400;

    private final List<String> texts = new ArrayList<String>();
    private int currentIndex = 0;
    private int contentTextColor = Color.parseColor("#666666");
    private float contentTextSize = 14f;

    /**
     * Steps through the list in a ring, for example 0, 1, 2, 0 with three texts; an empty list
     * ends the chain because nothing is reposted.
     */
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            if (texts.isEmpty()) {
                return;
            }
            currentIndex = (currentIndex + 1) % texts.size();
            setText(texts.get(currentIndex));
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollTextSwicher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Offsets are fractions of the view's own height: the new text enters from one height
        // below and the old one leaves one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_DURATION);
        return a;
    }

    public void setContentTextColor(int color) {
        contentTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** Text size in sp. */
    public void setContentTextSize(float size) {
        contentTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** With null, the ticker makes its own text views (one line, the content colour and size). */
    @Override
    public void setFactory(ViewFactory factory) {
        super.setFactory(factory != null ? factory : this);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(contentTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    /** Replaces the texts and shows the first one at once. */
    public void setTexts(List<String> newTexts) {
        texts.clear();
        if (newTexts != null) {
            texts.addAll(newTexts);
        }
        currentIndex = 0;
        // setCurrentText changes the text without animating; an empty list shows a blank line.
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
    }

    public void startScroll() {
        // Dropping a pending run first keeps repeated calls from stacking and speeding up the
        // ticker; with one text or none, the ticker stays still.
        removeCallbacks(nextTask);
        if (texts.size() > 1) {
            postDelayed(nextTask, INTERVAL);
        }
    }

    public void stopScroll() {
        removeCallbacks(nextTask);
    }
}
