/*
 * Sizes a TextView against the screen width and passes it to TextViewJustify to be justified; the
 * screen size is read once, when the object is built.
 */
package com.lorberex.divanemam.utilities;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextJustifier {
    private float height;
    private float width;
    Activity context;
    public TextJustifier(Activity context)
    {
        this.context=context;
        init();
    }

    private void init() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        width = metrics.widthPixels;
    }
    public void justifyText(Activity activity,TextView tv )
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Margins are 7% and 9% of the screen width, and the justify width is 81%. For example, a
        // 1000 px screen gives margins of 70 and 90 and a width of 810, leaving 30 px spare.
        params.setMargins((int)(width*0.07), 0, (int)(width*0.09), 0);
        tv.setLayoutParams(params);

        TextViewJustify.justifyText(tv,(int)(width*0.81));
    }
}
