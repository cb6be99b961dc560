/*
 * Serves as the home screen: seven buttons each open one section, and on a device's first run it
 * fills the shared preferences file with resource IDs that other screens later look up by name.
 * MediaPlayerActivity reads the voice, voice image and voice comment entries written here to find
 * what to play and what to show. After that setup, onCreate checks the launching intent for a
 * start_activity extra. Other screens can therefore come back here and be sent on to a section in
 * one step, leaving this screen underneath it on the back stack.
 */
package com.lorberex.divanemam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or every lookup returns null and
    // the first setOnClickListener throws.
    setContentView(R.layout.activity_main);

    // Each ID must exist in activity_main and refer to a Button, since the result is cast and then
    // used without a null check.
    Button btnIntroduction = (Button)findViewById(R.id.btnIntroduction);
    Button btnAboutUs = (Button)findViewById(R.id.btnAbout);
    Button btnBiography = (Button)findViewById(R.id.btnBiography);
    Button btnOmen = (Button)findViewById(R.id.btnOmen);
    Button btnOtherSources = (Button)findViewById(R.id.btnOtherSources);
    Button btnDivan = (Button)findViewById(R.id.btnDivan);
    Button btnMedia = (Button)findViewById(R.id.btnMedia);

    // Each of the seven listeners builds an explicit intent for one section and starts it without
    // finishing this activity, so pressing Back in any section returns here.
    btnMedia.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, MediaActivity.class);
        startActivity(activityIntent);
      }
    });
    
    btnDivan.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, DivanActivity.class);
        startActivity(activityIntent);
      }
    });
    
    btnOtherSources.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, OtherSourcesActivity.class);
        startActivity(activityIntent);
      }
    });
    
    btnOmen.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, OmenActivity.class);
        startActivity(activityIntent);
      }
    });
    
    btnBiography.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, BiographyActivity.class);
        startActivity(activityIntent);
      }
    });

    btnAboutUs.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, AboutUsActivity.class);
        startActivity(activityIntent);
      }
    });
   
    btnIntroduction.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent activityIntent = new Intent(MainActivity.this, IntroductionActivity.class);
        startActivity(activityIntent);
      }
    });

    // The same file name and mode are opened in MediaPlayerActivity, which depends on the entries
    // written below; MODE_PRIVATE limits the file to this app.
    SharedPreferences prefs = getSharedPreferences("com.lorberex.divanemam", MODE_PRIVATE);
    // if this is the first time our application has been run on the device
    if (prefs.getBoolean("first_run", true))
    {
      // here, put all of the stuff you only want done the first time
      SharedPreferences.Editor editor = prefs.edit();

      // first_run is cleared in the same editor as the stored values, so the flag and the data are
      // saved together by the one commit at the end; if that commit is never reached, the next
      // launch stores everything again. Because the block runs only while the flag is true, a key
      // added here later is not written on installs that have already run once.
      editor.putBoolean("first_run", false);
      
      // Thirty-six caption entries map names such as comment_5.jpg to the string resource ID of
      // that image's caption; the int stored is the ID itself, not the text.
      editor.putInt("comment_1.jpg", R.string.comment_image_1_jpg);
      editor.putInt("comment_2.jpg", R.string.comment_image_2_jpg);
      editor.putInt("comment_3.jpg", R.string.comment_image_3_jpg);
      editor.putInt("comment_4.jpg", R.string.comment_image_4_jpg);
      editor.putInt("comment_5.jpg", R.string.comment_image_5_jpg);
      editor.putInt("comment_6.jpg", R.string.comment_image_6_jpg);
      editor.putInt("comment_7.jpg", R.string.comment_image_7_jpg);
      editor.putInt("comment_8.jpg", R.string.comment_image_8_jpg);
      editor.putInt("comment_9.jpg", R.string.comment_image_9_jpg);
      editor.putInt("comment_10.jpg", R.string.comment_image_10_jpg);
      editor.putInt("comment_11.jpg", R.string.comment_image_11_jpg);
      editor.putInt("comment_12.jpg", R.string.comment_image_12_jpg);
      editor.putInt("comment_13.jpg", R.string.comment_image_13_jpg);
      editor.putInt("comment_14.jpg", R.string.comment_image_14_jpg);
      editor.putInt("comment_15.jpg", R.string.comment_image_15_jpg);
      editor.putInt("comment_16.jpg", R.string.comment_image_16_jpg);
      editor.putInt("comment_17.jpg", R.string.comment_image_17_jpg);
      editor.putInt("comment_18.jpg", R.string.comment_image_18_jpg);
      editor.putInt("comment_19.jpg", R.string.comment_image_19_jpg);
      editor.putInt("comment_20.jpg", R.string.comment_image_20_jpg);
      editor.putInt("comment_21.jpg", R.string.comment_image_21_jpg);
      editor.putInt("comment_22.jpg", R.string.comment_image_22_jpg);
      editor.putInt("comment_23.jpg", R.string.comment_image_23_jpg);
      editor.putInt("comment_24.jpg", R.string.comment_image_24_jpg);
      editor.putInt("comment_25.jpg", R.string.comment_image_25_jpg);
      editor.putInt("comment_26.jpg", R.string.comment_image_26_jpg);
      editor.putInt("comment_27.jpg", R.string.comment_image_27_jpg);
      editor.putInt("comment_28.jpg", R.string.comment_image_28_jpg);
      editor.putInt("comment_29.jpg", R.string.comment_image_29_jpg);
      editor.putInt("comment_30.jpg", R.string.comment_image_30_jpg);
      editor.putInt("comment_31.jpg", R.string.comment_image_31_jpg);
      editor.putInt("comment_32.jpg", R.string.comment_image_32_jpg);
      editor.putInt("comment_33.jpg", R.string.comment_image_33_jpg);
      editor.putInt("comment_34.jpg", R.string.comment_image_34_jpg);
      editor.putInt("comment_35.jpg", R.string.comment_image_35_jpg);
      editor.putInt("comment_36.jpg", R.string.comment_image_36_jpg);

      // Raw audio IDs for fifteen voices, keyed voice1 to voice15. MediaActivity turns list
      // position p into the key voice(p+1), so position 0 gives voice1, and MediaPlayerActivity
      // reads that key to build the playback URI.
      editor.putInt("voice1", R.raw.voice1);
      editor.putInt("voice2", R.raw.voice2);
      editor.putInt("voice3", R.raw.voice3);
      editor.putInt("voice4", R.raw.voice4);
      editor.putInt("voice5", R.raw.voice5);
      editor.putInt("voice6", R.raw.voice6);
      editor.putInt("voice7", R.raw.voice7);
      editor.putInt("voice8", R.raw.voice8);
      editor.putInt("voice9", R.raw.voice9);
      editor.putInt("voice10", R.raw.voice10);
      editor.putInt("voice11", R.raw.voice11);
      editor.putInt("voice12", R.raw.voice12);
      editor.putInt("voice13", R.raw.voice13);
      editor.putInt("voice14", R.raw.voice14);
      editor.putInt("voice15", R.raw.voice15);

      // Per-voice images, stored as raw resource IDs; MediaPlayerActivity appends _image to the
      // voice key and draws the result behind the player.
      editor.putInt("voice1_image", R.raw.voice1_image);
      editor.putInt("voice2_image", R.raw.voice2_image);
      editor.putInt("voice3_image", R.raw.voice3_image);
      editor.putInt("voice4_image", R.raw.voice4_image);
      editor.putInt("voice5_image", R.raw.voice5_image);
      editor.putInt("voice6_image", R.raw.voice6_image);
      editor.putInt("voice7_image", R.raw.voice7_image);
      editor.putInt("voice8_image", R.raw.voice8_image);
      editor.putInt("voice9_image", R.raw.voice9_image);
      editor.putInt("voice10_image", R.raw.voice10_image);
      editor.putInt("voice11_image", R.raw.voice11_image);
      editor.putInt("voice12_image", R.raw.voice12_image);
      editor.putInt("voice13_image", R.raw.voice13_image);
      editor.putInt("voice14_image", R.raw.voice14_image);
      editor.putInt("voice15_image", R.raw.voice15_image);
      
      // Per-voice caption string IDs; MediaPlayerActivity appends _comment to the key, so voice3
      // becomes voice3_comment, and shows that string as the screen title.
      editor.putInt("voice1_comment", R.string.voice1);
      editor.putInt("voice2_comment", R.string.voice2);
      editor.putInt("voice3_comment", R.string.voice3);
      editor.putInt("voice4_comment", R.string.voice4);
      editor.putInt("voice5_comment", R.string.voice5);
      editor.putInt("voice6_comment", R.string.voice6);
      editor.putInt("voice7_comment", R.string.voice7);
      editor.putInt("voice8_comment", R.string.voice8);
      editor.putInt("voice9_comment", R.string.voice9);
      editor.putInt("voice10_comment", R.string.voice10);
      editor.putInt("voice11_comment", R.string.voice11);
      editor.putInt("voice12_comment", R.string.voice12);
      editor.putInt("voice13_comment", R.string.voice13);
      editor.putInt("voice14_comment", R.string.voice14);
      editor.putInt("voice15_comment", R.string.voice15);

      // Video IDs keyed by file-style names; MediaActivity puts these resource IDs into its
      // intents directly rather than reading them from here.
      editor.putInt("ghoroob_video.mp4", R.raw.ghoroob_video);
      editor.putInt("hasrat_video.mp4", R.raw.hasrat_video);
      
      // The titles are written as Unicode escapes, and MediaActivity sends the same two literals
      // as the title extra for its two film tiles.
      editor.putString("ghoroob_video.mp4_title", "\u0634\u0645\u0639 \u0648\u062c\u0648\u062f");
      editor.putString("hasrat_video.mp4_title", "\u062d\u0633\u0631\u062a \u0631\u0648\u06cc");

      // Commit changes
      editor.commit();
    }
    
    // MediaPlayerActivity's menu sets this extra together with FLAG_ACTIVITY_CLEAR_TOP. Without
    // SINGLE_TOP, clearing to this activity recreates it, so the extra arrives here in onCreate;
    // onNewIntent is not overridden. null means a normal launch, which only plays the fade
    // transition; a recreated screen (saved state present) routes nothing again. Any unmatched
    // value launches nothing and leaves this screen showing.
    String startActivity = savedInstanceState == null
        ? this.getIntent().getStringExtra("start_activity") : null;
    // Only a plain launch applies the fade transition. Each routed branch below starts its section
    // at once, so the user lands there with this screen beneath it, just as if that section's
    // button had been pressed.
    if (startActivity == null)
      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    else if (startActivity.equals("introduction"))
    {
      // The strings compared here must match the values MediaPlayerActivity puts in
      // start_activity: introduction, divan, sources, omen, biography and about; media is accepted
      // here as well.
      Intent activityIntent = new Intent(MainActivity.this, IntroductionActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("divan"))
    {
      Intent activityIntent = new Intent(MainActivity.this, DivanActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("sources"))
    {
      Intent activityIntent = new Intent(MainActivity.this, OtherSourcesActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("media"))
    {
      Intent activityIntent = new Intent(MainActivity.this, MediaActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("omen"))
    {
      Intent activityIntent = new Intent(MainActivity.this, OmenActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("biography"))
    {
      Intent activityIntent = new Intent(MainActivity.this, BiographyActivity.class);
      startActivity(activityIntent);
    }
    else if (startActivity.equals("about"))
    {
      Intent activityIntent = new Intent(MainActivity.this, AboutUsActivity.class);
      startActivity(activityIntent);
    }
  }
}
