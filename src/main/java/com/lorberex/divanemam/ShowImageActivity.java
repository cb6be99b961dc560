/*
 * Shows one image from the app's assets in a zoomable view, with a caption, and offers a popup
 * menu for moving to other sections. onCreate reads the "file_name" extra and uses it twice: to
 * load "images/<name>" through readImageFromAssets, and to build the shared-preference key whose
 * stored int is the caption's string resource id. initPopupMenu builds the menu once per creation.
 * Most menu entries restart MainActivity with a "start_activity" extra naming a section, and the
 * overridden finish makes every close, from the back button or the menu, play the exit slide.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorberex.divanemam.views.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		
		// Replaces the default open transition with the slide-in pair; it runs right after the
		// layout is set, while the activity is starting.
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		TouchImageView imageView = (TouchImageView) findViewById(R.id.imageView);
		// The same name is used as the asset file name and as the suffix of the caption's
		// preference key.
		String fileName = getIntent().getStringExtra("file_name");
		// A failed read is only logged, so the image view stays empty while the caption and menu
		// are still set up.
		try {
			Drawable drawable = readImageFromAssets(fileName);
			imageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		TextView textView = (TextView) findViewById(R.id.textView1);
		// The stored value is a string resource id, not caption text; for "a.jpg" the key read is
		// "comment_a.jpg".
		SharedPreferences sp = getSharedPreferences("com.lorberex.divanemam", MODE_PRIVATE);
		textView.setText(getResources().getString(sp.getInt(
				"comment_" + fileName, 0)));
		

		final Button btnMenu = (Button) findViewById(R.id.btnMenu);
		// The popup is built once here and then reused on every tap of the menu button.
		final PopupWindow popupMenu =  initPopupMenu();
		btnMenu.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				popupMenu.showAsDropDown(btnMenu);
			}
		});

	}

	/**
	 * The path is relative to the assets root, so "a.jpg" opens "images/a.jpg". The stream is
	 * closed once the Drawable has been decoded from it.
	 */
	private Drawable readImageFromAssets(String fileName) throws IOException {
		InputStream inputStream = getAssets().open("images/" + fileName);
		Drawable drawable = Drawable.createFromStream(inputStream, null);
		inputStream.close();
		return drawable;
	}

	private PopupWindow initPopupMenu() {

		LayoutInflater inflater = 
				(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Passing true as the last argument makes the popup focusable, so it receives touches and
		// the back key while shown.
		final PopupWindow popupMenu =  new PopupWindow(
				inflater.inflate(R.layout.menu_main, null, false),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		popupMenu.setOutsideTouchable(true);
		// A non-null background is what lets touches outside the popup, and the back key, dismiss
		// it.
		popupMenu.setBackgroundDrawable(new BitmapDrawable());

		// Quit
		View viewQuit = popupMenu.getContentView().findViewById(R.id.layoutQuit);
		viewQuit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				// Quit only sends the user to the home screen. This activity is not finished and
				// stays in its task.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		
		// Divan
		View viewDivan = popupMenu.getContentView().findViewById(R.id.layoutDivan);
		viewDivan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				// CLEAR_TOP brings an existing MainActivity forward and removes the activities
				// above it. The "start_activity" value tells MainActivity which section to open,
				// and finish closes this screen as well.
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "divan");
				startActivity(intent);
				finish();
			}
		});
		
		// Media
		View viewMedia = popupMenu.getContentView().findViewById(R.id.layoutMedia);
		viewMedia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				// Media only closes this screen, returning to whatever started it.
				finish();

			}
		});
		
		// Sources
		View viewSources = popupMenu.getContentView().findViewById(R.id.layoutSources);
		viewSources.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "sources");
				startActivity(intent);
				finish();
			}
		});
		
		// Omen
		View viewOmen = popupMenu.getContentView().findViewById(R.id.layoutOmen);
		viewOmen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "omen");
				startActivity(intent);
				finish();
			}
		});
		
		// Biography
		View viewBiography = popupMenu.getContentView().findViewById(R.id.layoutBiography);
		viewBiography.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "biography");
				startActivity(intent);
				finish();
			}
		});

		// About
		View viewAbout = popupMenu.getContentView().findViewById(R.id.layoutAbout);
		viewAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "about");
				startActivity(intent);
				finish();
			}
		});

		// Introduction
		View viewIntroduction = popupMenu.getContentView().findViewById(R.id.layoutIntroduction);
		viewIntroduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupMenu.dismiss();
				Intent intent = new Intent(ShowImageActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "introduction");
				startActivity(intent);
				finish();
			}
		});

		return popupMenu;
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the exit slide replaces the default closing animation.
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}
}
