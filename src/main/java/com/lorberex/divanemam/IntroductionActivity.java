package com.lorberex.divanemam;

/**
 * Shows the introduction to the divan.
 */
public class IntroductionActivity extends TextActivity {

	public IntroductionActivity() {
		super(R.string.section_introduction, "introduction.txt");
	}
}
