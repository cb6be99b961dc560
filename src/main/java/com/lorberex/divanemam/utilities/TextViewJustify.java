/*
 * Static, stateless helper: it sets the view's layout width to the given pixels, then switches on
 * inter-word justification, which the platform offers only from API level 26.
 */
package com.lorberex.divanemam.utilities;

import android.text.Layout;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextViewJustify {

    /**
     * Lays the view's text out to the given width in pixels, with the platform's inter-word
     * justification.
     */
    public static void justifyText(TextView textView, int width) {
        // getLayoutParams is null until the view has params, for example from inflation into a
        // parent.
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = width;
        textView.setLayoutParams(params);
        textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
