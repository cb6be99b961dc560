/*
 * Plays one audio or video resource in a VideoView with standard media controls, chosen by the
 * type extra. For type voice it treats file_name as a key into the shared preferences MainActivity
 * fills and reads the audio, caption and background image IDs from there. For type movie it takes
 * the resource ID and the title straight from the intent. Its popup menu leaves by restarting
 * MainActivity with a start_activity extra, which then opens the chosen section, while the media
 * item simply returns to the screen beneath.
 */
package com.lorberex.divanemam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

public class MediaPlayerActivity extends Activity
{
  /**
   * NewApi is suppressed because View.setBackground, used in the voice branch, exists only from
   * API level 16.
   */
  @SuppressLint("NewApi")
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_media_player);

    overridePendingTransition(R.anim.slide_in_enter, R.anim.slide_out_enter);
    
    Button btnBack = (Button)findViewById(R.id.btnBack);
    btnBack.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    
    // Built once here and captured by the listener, which shows the same window below the button
    // on each press.
    final PopupWindow popupMenu = initPopupMenu();
    final Button btnMenu = (Button)findViewById(R.id.btnMenu);
    btnMenu.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupMenu.showAsDropDown(btnMenu);
      }
    });

    TextView txtTitle = (TextView)findViewById(R.id.txtTitle);

    VideoView mVideoStreamView = (VideoView)findViewById(R.id.videoView1);
    Uri videoUri = null;

    // The type extra must be present. Only voice and movie set a URI and a title; with any other
    // value the player is handed a null URI.
    String type = this.getIntent().getStringExtra("type");
    SharedPreferences prefs = getSharedPreferences("com.lorberex.divanemam", MODE_PRIVATE);
    if (type.equals("voice"))
    {
      String fileName = this.getIntent().getStringExtra("file_name");
      // Resolves the key to the raw ID stored on first run, and a missing key gives 0. For
      // example, file_name voice2 reads voice2, then voice2_comment for the title and voice2_image
      // for the background.
      int fileID = prefs.getInt(fileName, 0);
      videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + fileID);
      
      int titleId = prefs.getInt(fileName + "_comment", 0);
      txtTitle.setText(getResources().getString(titleId));

      // Any failure to load the image is caught and ignored, so the voice still plays without a
      // background.
      try
      {
        Drawable image = getResources().getDrawable(prefs.getInt(fileName + "_image", 0));
        mVideoStreamView.setBackground(image);
      }
      catch (Exception e)
      {
      }
    }
    else if (type.equals("movie"))
    {
      // For films, file_name is an int extra holding the raw ID itself; the default 0 applies only
      // when the extra is absent.
      int fileID = this.getIntent().getIntExtra("file_name", 0);
      videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + fileID);

      String title = this.getIntent().getStringExtra("title");
      txtTitle.setText(title);
    }
    
    // The controller provides the on-screen play, pause and seek bar. start is called during
    // creation, and VideoView waits until the media is prepared before actual playback begins.
    MediaController mc = new MediaController(this);
    mVideoStreamView.setVideoURI(videoUri);
    mVideoStreamView.setMediaController(mc);
    mVideoStreamView.requestFocus();
    mVideoStreamView.start();
  }

  private PopupWindow initPopupMenu()
  {
    LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    View popupMenu = mInflater.inflate(R.layout.menu_main, null, false);
    final PopupWindow popupWindow = new PopupWindow(popupMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    
    View viewQuit = popupWindow.getContentView().findViewById(R.id.layoutQuit);
    viewQuit.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP finishes every activity above an existing MainActivity, so the
        // stack falls back to the home screen before the start_activity extra sends the user on to
        // the divan section.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "divan");
        startActivity(activityIntent);
        // finish runs after startActivity and, through the override below, also applies the exit
        // slide.
        finish();
      }
    });

    View viewMedia = popupWindow.getContentView().findViewById(R.id.layoutMedia);
    viewMedia.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        // Finishing returns to whichever screen started the player, such as MediaActivity's film
        // tiles or voice list, without going through MainActivity.
        finish();
      }
    });

    View viewSources = popupWindow.getContentView().findViewById(R.id.layoutSources);
    viewSources.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        popupWindow.dismiss();
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "sources");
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
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "omen");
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
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "biography");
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
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "about");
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
        Intent activityIntent = new Intent(MediaPlayerActivity.this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("start_activity", "introduction");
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
    // Applied after super.finish so that the slide-out replaces the default close animation for
    // Back, the media item and every routed menu item.
    overridePendingTransition(R.anim.slide_in_exit, R.anim.slide_out_exit);
  }
}
