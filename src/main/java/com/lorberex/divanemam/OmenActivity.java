/*
 * Shows one randomly drawn poem on demand. A click on the omen button picks a number, maps it to a
 * collection folder and a file index under the poems assets, reads that text file, puts its first
 * line in the title and its stanzas in the list, and hides the button. The same handler then looks
 * the index up in the collection's voices.txt and, only when no voice is listed, in videos.txt, so
 * at most one play button appears. Back first restores the empty omen screen, and a shared popup
 * menu navigates to the other screens.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorberex.divanemam.adapters.PoemAdepter;
import com.lorberex.divanemam.utilities.AssetsFileReader;

import java.io.IOException;
import java.util.Random;

public class OmenActivity extends Activity {
	/**
	 * Views looked up once in onCreate and shared by the omen click handler and onBackPressed,
	 * which toggle their visibility to switch between the button state and the poem state.
	 */
	Button btnOmen;
	ListView listPoem;
	TextView txtTitle;
	Button btnPlayVoice;
	Button btnPlayVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_omen);
		overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnOmen = (Button) findViewById(R.id.btnOmen);
		listPoem = (ListView) findViewById(R.id.listPoem);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		btnPlayVoice = (Button) findViewById(R.id.btnPlayVoice);
		btnPlayVideo = (Button) findViewById(R.id.btnPlayVideo);

		// Routes through onBackPressed so the on-screen back button also clears a shown poem first
		// instead of leaving right away.
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		btnOmen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Random rand = new Random();
				// Draws 1 to 297 inclusive; the ranges below split this span across the
				// collections.
				int randNum = rand.nextInt(297) + 1;
				String directory;
				String fileName;
				int poemType;
				// Map the random index onto a poem collection and a file inside it
				if (randNum <= 3) {
					directory = "ghasidehs";
					fileName = randNum + "";
					poemType = PoemTypes.GHASIDEH;
				} else if (randNum <= 120) {
					directory = "robaees";
					fileName = (randNum - 3) + "";
					poemType = PoemTypes.ROBAEE;
				} else if (randNum <= 269) {
					directory = "ghazals";
					fileName = (randNum - 120) + "";
					poemType = PoemTypes.GHAZAL;
				} else if (randNum <= 294) {
					directory = "other";
					fileName = (randNum - 269) + "";
					poemType = PoemTypes.OTHER;
				} else if (randNum <= 296) {
					directory = "mosammats";
					fileName = (randNum - 294) + "";
					poemType = PoemTypes.MOSAMMAT;
				} else {
					directory = "tarjibands";
					fileName = (randNum - 296) + "";
					poemType = PoemTypes.TARJIBAND;
				}
				AssetsFileReader assetsFileReader = new AssetsFileReader(
						OmenActivity.this);

				try {
					String text = assetsFileReader.readFromAssets("poems/"
							+ directory + "/" + fileName + ".txt");
					// The first line of the file is the title; everything after the first newline
					// is the poem body.
					final String title = text
							.substring(0, text.indexOf("\n")).trim();
					String poemRaw = text
							.substring(text.indexOf("\n"), text.length() - 1)
							.trim();
					txtTitle.setText(title);
					// Stanzas are separated by an empty line, so splitting on two newlines gives
					// one list item per stanza for the adapter.
					String[] poem = poemRaw.split("\n\n");
					PoemAdepter poemAdepter = new PoemAdepter(
							OmenActivity.this, poem, null);
					listPoem.setAdapter(poemAdepter);
					listPoem.setVisibility(View.VISIBLE);
					// A hidden omen button marks the poem-shown state that onBackPressed checks.
					btnOmen.setVisibility(View.INVISIBLE);

					// The per-folder index, not the drawn number, is passed because the voices and
					// videos lists are keyed by it.
					int voiceNumber = getVoiceNumber(poemType, Integer.valueOf(fileName));
					// -1 means no voice entry; only then is the video list read, so a poem never
					// shows both play buttons.
					if(voiceNumber!=-1){
						// The extra is the word voice followed by the number from the matching
						// row, e.g. a row of 30 and 5 gives voice5.
						final String voiceFileName = "voice" + voiceNumber;
						btnPlayVoice.setVisibility(View.VISIBLE);
						btnPlayVoice.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(OmenActivity.this,
										MediaPlayerActivity.class);
								intent.putExtra("file_name", voiceFileName);
								intent.putExtra("type", "voice");
								startActivity(intent);
							}
						});
					} else{
						final String videoFileName = getVideoFileName(poemType, Integer.valueOf(fileName));
						if(videoFileName!=null){
							btnPlayVideo.setVisibility(View.VISIBLE);
							// The name from videos.txt is used as a preferences key: its int value
							// is sent as the file name and the value under the key plus _title as
							// the title, read at click time with defaults 0 and null.
							final SharedPreferences prefs = getSharedPreferences("com.lorberex.divanemam", Context.MODE_PRIVATE);
							btnPlayVideo.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent(OmenActivity.this,
											MediaPlayerActivity.class);
									intent.putExtra("file_name", prefs.getInt(videoFileName, 0));
									intent.putExtra("title", prefs.getString(videoFileName+"_title", null));
									intent.putExtra("type", "movie");
									startActivity(intent);
								}
							});
						}
					}
				} catch (IOException e) {
					// On a read failure the trace is printed; if the poem file itself failed, the
					// screen stays in the button state, while a failed voice or video lookup
					// leaves the poem shown without play buttons.
					e.printStackTrace();
				}
			}
		});

		// The menu is built once per activity and the same popup is shown for each click on the
		// menu button.
		final PopupWindow popupMenu = initPopupMenu();
		final Button btnMenu = (Button) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupMenu.showAsDropDown(btnMenu);
			}
		});
	}

	/**
	 * Builds the navigation menu from menu_main; each entry dismisses the popup first, and entries
	 * that open another screen also finish this one so screens do not pile up on the back stack.
	 */
	private PopupWindow initPopupMenu() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final PopupWindow popupWindow = new PopupWindow(
				layoutInflater.inflate(R.layout.menu_main, null, false),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background is what lets PopupWindow close on outside touches and back presses
		// on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View viewQuit = popupWindow.getContentView().findViewById(
				R.id.layoutQuit);
		// Quit does not finish this activity; it starts the home screen in a new task, leaving
		// this one in the background.
		viewQuit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		View viewDivan = popupWindow.getContentView().findViewById(
				R.id.layoutDivan);
		viewDivan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this,
						DivanActivity.class);
				startActivity(intent);
				finish();
			}

		});

		View viewMedia = popupWindow.getContentView().findViewById(
				R.id.layoutMedia);
		viewMedia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this,
						MediaActivity.class);
				startActivity(intent);
				finish();
			}
		});

		View viewSources = popupWindow.getContentView().findViewById(
				R.id.layoutSources);
		viewSources.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this,
						OtherSourcesActivity.class);
				startActivity(intent);
				finish();
			}
		});

		View viewOmen = popupWindow.getContentView().findViewById(
				R.id.layoutOmen);
		// Already on this screen, so the entry only closes the menu.
		viewOmen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		View viewBiography = popupWindow.getContentView().findViewById(
				R.id.layoutBiography);
		viewBiography.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this, BiographyActivity.class);
				startActivity(intent);
				finish();
			}
		});

		View viewAbout = popupWindow.getContentView().findViewById(
				R.id.layoutAbout);
		viewAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this,
						AboutUsActivity.class);
				startActivity(intent);
				finish();
			}
		});

		View viewIntroduction = popupWindow.getContentView().findViewById(
				R.id.layoutIntroduction);
		viewIntroduction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(OmenActivity.this,
						IntroductionActivity.class);
				startActivity(intent);
				finish();
			}
		});

		return popupWindow;
	}

	/**
	 * Two-step back: with a poem shown it hides the list and both play buttons and restores the
	 * default title so another omen can be drawn; only from the button state does it leave.
	 */
	@Override
	public void onBackPressed() {
		if (btnOmen.getVisibility() == View.INVISIBLE) {
			btnOmen.setVisibility(View.VISIBLE);
			listPoem.setVisibility(View.INVISIBLE);
			btnPlayVideo.setVisibility(View.INVISIBLE);
			btnPlayVoice.setVisibility(View.INVISIBLE);
			txtTitle.setText(getResources().getString(R.string.title_poem));
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Plays the exit slide animation whenever finish is called, including from the menu entries,
	 * pairing with the enter animation set in onCreate.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
	}
	
	/**
	 * Reads the collection's voices.txt, whose lines hold a poem number and a voice number
	 * separated by a tab, and returns the voice number of the first line matching poemNumber, or
	 * -1 when none matches.
	 */
	private int getVoiceNumber(int poemType, int poemNumber) throws IOException{
		String path = null;
		if(poemType==PoemTypes.GHAZAL){
			path = "poems/ghazals/voices.txt";
		} else if(poemType==PoemTypes.ROBAEE){
			path = "poems/robaees/voices.txt";
		} else if(poemType==PoemTypes.GHASIDEH){
			path = "poems/ghasidehs/voices.txt";
		} else if(poemType==PoemTypes.TARJIBAND){
			path = "poems/tarjibands/voices.txt";
		} else if(poemType==PoemTypes.MOSAMMAT){
			path = "poems/mosammats/voices.txt";
		} else if(poemType==PoemTypes.OTHER){
			path = "poems/other/voices.txt";
		}
		
		AssetsFileReader assetsFileReader = new AssetsFileReader(this);
		String[] voices = assetsFileReader.readFromAssets(path).split("\n");
		int voiceNumber = -1;
		for(String s: voices){
			String[] voiceSplited = s.split("\t");
			// Comparing the parsed Integer with an int unboxes it, so this is a numeric
			// comparison, not a reference check.
			if(Integer.valueOf(voiceSplited[0])==poemNumber){
				voiceNumber = Integer.valueOf(voiceSplited[1]);
				break;
			}
		}
		return voiceNumber;
	}
	
	/**
	 * Same lookup as getVoiceNumber but against videos.txt, returning the second column as text,
	 * or null when the poem has no line; the caller uses that text as a preferences key.
	 */
	private String getVideoFileName(int poemType, int poemNumber) throws IOException{
		String path = null;
		if(poemType==PoemTypes.GHAZAL){
			path = "poems/ghazals/videos.txt";
		} else if(poemType==PoemTypes.ROBAEE){
			path = "poems/robaees/videos.txt";
		} else if(poemType==PoemTypes.GHASIDEH){
			path = "poems/ghasidehs/videos.txt";
		} else if(poemType==PoemTypes.TARJIBAND){
			path = "poems/tarjibands/videos.txt";
		} else if(poemType==PoemTypes.MOSAMMAT){
			path = "poems/mosammats/videos.txt";
		} else if(poemType==PoemTypes.OTHER){
			path = "poems/other/videos.txt";
		}
		String fileName = null;
		AssetsFileReader assetsFileReader = new AssetsFileReader(this);
		String[] videos = assetsFileReader.readFromAssets(path).split("\n");
		for(String s: videos){
			String[] videoSplited = s.split("\t");
			if(Integer.valueOf(videoSplited[0])==poemNumber){
				fileName = videoSplited[1];
				break;
			}
		}
		return fileName;		
	}
}
