/*
 * Shows the media section: two film tiles, a horizontal list of images and a horizontal list of
 * voice recordings, each of which opens a viewer activity with extras describing what to show.
 * Films pass their raw resource ID directly. Voices pass a preference key that MediaPlayerActivity
 * resolves against the IDs MainActivity stored on first run, and images pass a numbered file name
 * to ShowImageActivity. A popup menu jumps to other sections by starting them and finishing this
 * screen, and the finish override gives every exit the same slide-out animation.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lorberex.divanemam.adapters.ImageListAdapter;
import com.lorberex.divanemam.adapters.VoiceListAdapter;
import com.lorberex.divanemam.views.HorizontalListView;

public class MediaActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_media);

    // Called right after setContentView so that the entry slide replaces the default animation of
    // the launch that opened this screen.
    overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
    
    Button btnBack = (Button)findViewById(R.id.btnBack);
    btnBack.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // This button and the system Back key both end in the overridden finish below, so both get
        // the exit slide.
        finish();
      }
    });
    
    View film1 = findViewById(R.id.layoutFilm1);
    View film2 = findViewById(R.id.layoutFilm2);
    film1.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MediaActivity.this, MediaPlayerActivity.class);
        // For films, file_name carries an int resource ID, while the voice list puts a String key
        // under the same name. MediaPlayerActivity chooses getIntExtra or getStringExtra by the
        // type extra, so type must match the kind of value sent.
        activityIntent.putExtra("file_name", R.raw.ghoroob_video);
        activityIntent.putExtra("type", "movie");
        activityIntent.putExtra("title", "\u0634\u0645\u0639 \u0648\u062c\u0648\u062f");
        startActivity(activityIntent);
      }
    });
    film2.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MediaActivity.this, MediaPlayerActivity.class);
        activityIntent.putExtra("file_name", R.raw.hasrat_video);
        activityIntent.putExtra("type", "movie");
        activityIntent.putExtra("title", "\u062d\u0633\u0631\u062a \u0631\u0648\u06cc");
        startActivity(activityIntent);
      }
    });
    
    HorizontalListView listImages = (HorizontalListView)findViewById(R.id.listImages);
    ImageListAdapter imageListAdapter = new ImageListAdapter(this);
    listImages.setAdapter(imageListAdapter);

    HorizontalListView listVoices = (HorizontalListView)findViewById(R.id.listVoices);
    VoiceListAdapter voiceListAdapter = new VoiceListAdapter(this);
    listVoices.setAdapter(voiceListAdapter);

    listImages.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent activityIntent = new Intent(MediaActivity.this, ShowImageActivity.class);
        // List positions start at zero and file names start at one, so tapping the third image
        // (position 2) sends 3.jpg.
        activityIntent.putExtra("file_name", (position + 1) + ".jpg");
        startActivity(activityIntent);
      }
    });

    listVoices.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent activityIntent = new Intent(MediaActivity.this, MediaPlayerActivity.class);
        // Position p maps to the key voice(p+1): tapping the first item sends voice1, which must
        // be one of the fifteen keys MainActivity wrote.
        String fileName = "voice" + (position + 1);
        activityIntent.putExtra("file_name", fileName);
        activityIntent.putExtra("type", "voice");
        startActivity(activityIntent);
      }
    });

    final Button btnMenu = (Button)findViewById(R.id.btnMenu);
    // The popup is built once and reused for every menu press; showAsDropDown places it just below
    // the menu button.
    final PopupWindow popupMenu = initPopupMenu();
    btnMenu.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupMenu.showAsDropDown(btnMenu);
      }
    });
  }

  private PopupWindow initPopupMenu()
  {
    LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    View popupMenu = mInflater.inflate(R.layout.menu_main, null, false);
    // The final true makes the popup focusable, so it receives Back while open. The empty
    // BitmapDrawable background together with outside touch lets a tap outside the popup dismiss
    // it.
    final PopupWindow popupWindow = new PopupWindow(popupMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    
    View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
    viewQuit.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Every handler dismisses the popup first, so it is not left attached to a window that is
        // going away.
        popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Quit only brings the home screen forward; this activity and the task behind it are not
        // finished.
        startActivity(intent);
      }
    });

    View viewDivan = popupWindow.getContentView().findViewById(R.id.layoutDivan);
    viewDivan.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, DivanActivity.class);
        startActivity(activityIntent);
        // Starting the target and then finishing replaces this screen, so Back from the new
        // section goes to whatever was below this one rather than back here.
        finish();
      }
    });

    View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
    viewMedia.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Media is the current section, so this item only closes the menu.
        popupWindow.dismiss();
      }
    });

    View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
    viewSources.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, OtherSourcesActivity.class);
        startActivity(activityIntent);
        finish();
      }
    });
    
    View viewOmen = popupWindow.getContentView().findViewById(R.id.layoutOmen);
    viewOmen.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, OmenActivity.class);
        startActivity(activityIntent);
        finish();
      }
    });
    
    View viewBiography = popupWindow.getContentView().findViewById(R.id.layoutBiography);
    viewBiography.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, BiographyActivity.class);
        startActivity(activityIntent);
        finish();
      }
    });
    
    View viewAbout = popupWindow.getContentView().findViewById(R.id.layoutAbout);
    viewAbout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, AboutUsActivity.class);
        startActivity(activityIntent);
        finish();
      }
    });
    
    View viewIntroduction = popupWindow.getContentView().findViewById(R.id.layoutIntroduction);
    viewIntroduction.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaActivity.this, IntroductionActivity.class);
        startActivity(activityIntent);
        finish();
      }
    });
    return popupWindow;
  }
  
  @Override
  public void finish()
  {
    super.finish();
    // Applied after super.finish so that the slide-out pair replaces the default close animation;
    // every exit path in this class calls finish and so gets it.
    overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
  }
}
