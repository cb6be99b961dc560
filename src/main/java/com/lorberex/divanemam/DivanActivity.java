/*
 * Hub for the poem section. Each category button and the search button start PoemListActivity,
 * telling it what to list through one intent extra: either an int "category" taken from PoemTypes
 * or a trimmed String "keyword". Back only finishes. Entering swaps in the slide animation, and so
 * does finish(), which both the Back button and the default system back end in.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

/**
 * Poem section: one button per category opens that category's list, and the search field opens
 * the results for a keyword.
 */
public class DivanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_divan);
		// Enter animation; finish() plays the matching exit animation.
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Each call binds one button to one PoemTypes code; adding a category needs a button id
		// here and a PoemTypes code.
		setCategoryButton(R.id.btnGhazal, PoemTypes.GHAZAL);
		setCategoryButton(R.id.btnRobaee, PoemTypes.ROBAEE);
		setCategoryButton(R.id.btnGhasideh, PoemTypes.GHASIDEH);
		setCategoryButton(R.id.btnMosammat, PoemTypes.MOSAMMAT);
		setCategoryButton(R.id.btnTarjiband, PoemTypes.TARJIBAND);
		setCategoryButton(R.id.btnOther, PoemTypes.OTHER);

		final EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
		Button btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimming makes a field holding only spaces count as blank, and gives a typed
				// word without its surrounding spaces.
				String keyword = edtSearch.getText().toString().trim();
				// PoemListActivity's count never ends on an empty keyword, so a blank field starts
				// nothing.
				if (keyword.length() == 0)
					return;
				// A keyword intent carries no category extra.
				Intent intent = new Intent(DivanActivity.this, PoemListActivity.class);
				intent.putExtra("keyword", keyword);
				startActivity(intent);
			}
		});
	}

	/**
	 * The list reads its category from the "category" extra, a PoemTypes code.
	 */
	private void setCategoryButton(int buttonId, final int category) {
		findViewById(buttonId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the category extra is set, so the list gets no keyword.
				Intent intent = new Intent(DivanActivity.this, PoemListActivity.class);
				intent.putExtra("category", category);
				startActivity(intent);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish() so this exit animation replaces the default one.
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}
}
