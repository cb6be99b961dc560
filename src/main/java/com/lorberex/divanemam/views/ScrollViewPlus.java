/*
 * ScrollView that reports each scroll change, after its own handling, to at most one listener;
 * setting a listener replaces the previous one, and null stops the reports.
 */
package com.lorberex.divanemam.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that hands every scroll change to its ScrollViewListener.
 */
public class ScrollViewPlus extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ScrollViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the listener sees the view already scrolled.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null)
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
    }
}
