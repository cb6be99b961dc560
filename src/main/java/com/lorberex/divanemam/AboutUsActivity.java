/*
 * Fills the shared text screen with the about title and the about.txt asset.
 */
package com.lorberex.divanemam;

/**
 * Shows the text about the app's makers.
 */
public class AboutUsActivity extends TextActivity {

	public AboutUsActivity() {
		super(R.string.section_about, "about.txt");
	}
}
