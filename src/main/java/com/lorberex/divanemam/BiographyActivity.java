/*
 * Gives the shared text screen the biography title and its asset file.
 */
package com.lorberex.divanemam;

/**
 * Shows the poet's biography.
 */
public class BiographyActivity extends TextActivity {

	public BiographyActivity() {
		super(R.string.section_biography, "biography.txt");
	}
}
