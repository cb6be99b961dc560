/*
 * A Button that draws its text in a bold typeface loaded from a font file in the assets.
 */
package com.lorberex.divanemam.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Custom button class that uses a font from the assets
 * 
 */
public class ButtonPlus extends Button {

	public ButtonPlus(Context context) {
		super(context);
		setFont();
	}

	public ButtonPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont();
	}

	public ButtonPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFont();
	}

	/**
	 * Every constructor calls this, so the font applies however the button is made, including XML
	 * inflation. Each button loads a new Typeface from the asset.
	 */
	private void setFont() {
		Typeface bold = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Swissra Bold.otf");
		setTypeface(bold);
	} 
}
