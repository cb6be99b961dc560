/*
 * Shows one PDF bundled in the app's assets, naming both the file and the title bar text from the
 * launching intent's "file_name" and "title" extras. Two buttons step one page back or forward. A
 * drop-down menu, built once in onCreate and reused on every tap, either goes to the home screen,
 * closes the reader, or reopens MainActivity with a "start_activity" extra naming a section. Each
 * exit that goes through finish() plays the slide-out animation.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;

public class PdfReaderActivity extends Activity {

	/**
	 * Kept as a field so the page buttons' listeners can read the current page at click time.
	 */
	PDFView pdfView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_reader);
		// Slide-in for entering; the finish() override plays the matching exit pair.
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		pdfView = (PDFView) findViewById(R.id.pdfView);
		// Passed straight to fromAsset, so the extra must name a file under the app's assets.
		String fileName = getIntent().getStringExtra("file_name");
		pdfView.fromAsset(fileName).load();
		
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getIntent().getStringExtra("title"));
		
		// Built once here, so every menu tap shows the same window and its listeners.
		final PopupWindow popupMenu = initPopupMenu();
		
		final Button btnMenu = (Button) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupMenu.showAsDropDown(btnMenu);
			}
		});
		
		Button btnPrev = (Button) findViewById(R.id.btnPrev);
		Button btnForward = (Button) findViewById(R.id.btnForward);
		
		// getCurrentPage() is zero-based while jumpTo() takes a one-based page number
		btnForward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int currentPage = pdfView.getCurrentPage();
				// Example: on the fourth page getCurrentPage() returns 3, and jumpTo(5) opens the
				// fifth page, one past the current one.
				pdfView.jumpTo(currentPage+2);
			}
		});
		
		btnPrev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int currentPage = pdfView.getCurrentPage();
				// Example: on the fourth page getCurrentPage() returns 3, and jumpTo(3) opens the
				// third page, one before the current one.
				pdfView.jumpTo(currentPage);
			}
		});
	}

	
/**
 * Inflates menu_main into a popup and attaches a listener to each item; every listener dismisses
 * the popup before acting.
 */
private PopupWindow initPopupMenu() {
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);				
		
		// The last argument makes the popup focusable, so it takes key events such as back while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(inflater.inflate(R.layout.menu_main, null, false), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background for outside touches to dismiss it; an empty
		// BitmapDrawable supplies one without drawing anything.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
		viewQuit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				// Brings up the home screen without finishing this activity, so the reader stays
				// in its task.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent);
			}
			
		});
		
		View viewDivan = popupWindow.getContentView().findViewById(R.id.layoutDivan);
		viewDivan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				// CLEAR_TOP removes activities stacked above an existing MainActivity in the task,
				// and the extra tells it which section to open; finish() then closes the reader.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "divan");
				startActivity(intent);
				finish();
			}
			
		});
		
		View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
		viewMedia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "media");
				startActivity(intent);
				finish();
			}
			
		});
		
		View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
		viewSources.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				// Only closes the reader, returning to whatever screen started it.
				finish();
			}
			
		});
		
		View viewOmen = popupWindow.getContentView().findViewById(R.id.layoutOmen);
		viewOmen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Same MainActivity route as the other section items; only the "start_activity"
				// value differs.
				intent.putExtra("start_activity", "omen");
				startActivity(intent);
				finish();
			}
			
		});
		
		
		View viewBiography = popupWindow.getContentView().findViewById(R.id.layoutBiography);
		viewBiography.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "biography");
				startActivity(intent);
				finish();
			}
			
		});
		
		View viewAbout = popupWindow.getContentView().findViewById(R.id.layoutAbout);
		viewAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "about");
				startActivity(intent);
				finish();
			}
			
		});
		
		View viewIntroduction = popupWindow.getContentView().findViewById(R.id.layoutIntroduction);
		viewIntroduction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				
				Intent intent = new Intent(PdfReaderActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start_activity", "introduction");
				startActivity(intent);
				finish();
			}
			
		});
		
		return popupWindow;	
	}
	
	
	
	
	@Override
	public void finish() {
		super.finish();
		// Must come right after finish() so the exit slide replaces the default transition; this
		// covers the back button, the system back key and the menu items alike.
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}	

}
