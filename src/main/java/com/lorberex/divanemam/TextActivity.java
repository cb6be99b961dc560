/*
 * Base for the plain text screens. Each subclass passes a title string id and an asset file name
 * to the constructor. onCreate then sets the title, loads the file through AssetsFileReader, trims
 * it and hands the view to TextJustifier. The fields are fixed at construction, so each subclass
 * needs a public no-argument constructor for Android to create it.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lorberex.divanemam.utilities.AssetsFileReader;
import com.lorberex.divanemam.utilities.TextJustifier;

import java.io.IOException;

/**
 * A screen that shows one text from the assets "texts/" folder under its title, justified in a
 * scrolling view. Each text section names its title and file.
 */
public abstract class TextActivity extends Activity {

	private final int titleId;
	private final String fileName;

	protected TextActivity(int titleId, String fileName) {
		this.titleId = titleId;
		this.fileName = fileName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		// Enter animation; finish() plays the matching exit animation.
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		// setText(int) resolves titleId as a string resource, so it must be a string id.
		txtTitle.setText(titleId);

		TextView txtText = (TextView) findViewById(R.id.txtText);
		// A failed read is only logged and leaves the text empty.
		try {
			txtText.setText(new AssetsFileReader(this).readFromAssets(fileName).trim());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when the read failed, so justification always gets the view, whether it is
		// empty or filled.
		new TextJustifier(this).justifyText(this, txtText);
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish() so this exit animation replaces the default one.
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}
}
