/*
 * Screen of extra reading material: two book buttons each open PdfReaderActivity with a fixed
 * title and PDF file name as extras, and a third opens DictionaryActivity. The back button
 * finishes, and finish is overridden to play the exit slide that pairs with the enter animation
 * set in onCreate. A popup built from menu_main at creation handles navigation between the app's
 * screens.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

public class OtherSourcesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_sources);
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
		
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Finishing here goes through the overridden finish, so the exit animation plays.
				finish();
			}
		});
		
		Button btnBook1 = (Button)findViewById(R.id.btnBook1);
		Button btnBook2 = (Button)findViewById(R.id.btnBook2);
		btnBook1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// PdfReaderActivity gets its display title and asset name under the keys title and
				// file_name; it is started on top of this screen, so returning comes back here.
				Intent intent = new Intent(OtherSourcesActivity.this, PdfReaderActivity.class);
				intent.putExtra("title", "\u0641\u0631\u0647\u0646\u06af \u062a\u0648\u0635\u06cc\u0641\u0627\u062a");
				intent.putExtra("file_name", "farhang-tosifat.pdf");
				startActivity(intent);
			}
		});
		btnBook2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(OtherSourcesActivity.this, PdfReaderActivity.class);
				intent.putExtra("title", "\u062f\u06cc\u0648\u0627\u0646 \u0627\u0645\u0627\u0645 (\u0631\u0647) \u0628\u0627 \u062a\u0639\u0644\u06cc\u0642\u0627\u062a");
				intent.putExtra("file_name", "divan-ba-talighat.pdf");
				startActivity(intent);
			}
		});
		
		Button btnDictionary = (Button)findViewById(R.id.btnDictionary);
		btnDictionary.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Started without finishing, so back from the dictionary returns to this list.
				Intent intent = new Intent(OtherSourcesActivity.this, DictionaryActivity.class);
				startActivity(intent);
			}
		});
				
		// Built once here; the same popup is shown under the menu button on each click.
		final PopupWindow popupMenu = initPopupMenu();
		final Button btnMenu = (Button)findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupMenu.showAsDropDown(btnMenu);
			}
		});
	}
	
	/**
	 * Wires each menu_main entry by id: the entry for this screen only dismisses, quit goes to the
	 * home screen without finishing, and the rest open their activity and finish this one so
	 * screens do not stack.
	 */
	private PopupWindow initPopupMenu(){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final PopupWindow popupWindow = new PopupWindow(layoutInflater.inflate(R.layout.menu_main, null, false), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Quit sends the home intent in a new task; this activity stays alive in the background
		// rather than being finished.
		View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
		viewQuit.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
		View viewDivan = popupWindow.getContentView().findViewById(R.id.layoutDivan);
		viewDivan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OtherSourcesActivity.this, DivanActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
		viewMedia.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OtherSourcesActivity.this, MediaActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
		// Already on this screen, so the entry only closes the menu.
		viewSources.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		
		View viewOmen = popupWindow.getContentView().findViewById(R.id.layoutOmen);
		viewOmen.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				// Finishing after starting the omen screen replaces this one instead of stacking
				// on top of it.
				Intent intent = new Intent(OtherSourcesActivity.this, OmenActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		View viewBiography = popupWindow.getContentView().findViewById(R.id.layoutBiography);
		viewBiography.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OtherSourcesActivity.this, BiographyActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		View viewAbout = popupWindow.getContentView().findViewById(R.id.layoutAbout);
		viewAbout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OtherSourcesActivity.this, AboutUsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		View viewIntroduction = popupWindow.getContentView().findViewById(R.id.layoutIntroduction);
		viewIntroduction.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OtherSourcesActivity.this, IntroductionActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		return popupWindow;
	}
	
	/**
	 * Applies the exit slide animation after every finish here, from the back button and the menu
	 * entries alike.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}
}
