/*
 * Renames the deprecated Gallery for layout XML; having only the attribute constructor, it is
 * created by inflation.
 */
package com.lorberex.divanemam.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that scrolls sideways; a tapped item reaches the OnItemClickListener with its position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
