/*
 * Points the shared text screen at dictionary.txt, titled with the dictionary button's own label
 * string.
 */
package com.lorberex.divanemam;

/**
 * Shows the dictionary of the divan's words, opened from the other sources screen.
 */
public class DictionaryActivity extends TextActivity {

	public DictionaryActivity() {
		super(R.string.btn_dictionary, "dictionary.txt");
	}
}
