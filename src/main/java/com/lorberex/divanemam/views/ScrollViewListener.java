/*
 * Callback that receives the new and previous scroll offsets of a ScrollViewPlus.
 */
package com.lorberex.divanemam.views;

/**
 * The callback for scrollViewPlus
 */

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewPlus scrollView,
                         int x, int y, int oldx, int oldy);

}
