/*
 * Drives the media screen. A film button must play its raw video under its title. The picture
 * strip must list every numbered image and open the tapped one with its caption in a draggable
 * view. The voice strip must caption each voice and play it. played reads the URI the VideoView
 * was given through its Robolectric shadow; tapItem builds a row and passes it to
 * performItemClick, as a tap would.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorberex.divanemam.views.HorizontalListView;

import org.junit.Test;

public class MediaTest extends AppTest {

  private static String played(MediaPlayerActivity player) {
    VideoView video = (VideoView) player.findViewById(R.id.videoView1);
    return shadowOf(video).getVideoURIString();
  }

  private static String title(Activity screen) {
    return ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString();
  }

  private static void tapItem(MediaActivity media, int listId, int position) {
    HorizontalListView list = (HorizontalListView) media.findViewById(listId);
    // getView with a null convertView inflates a fresh row; the id is 0 because the adapters
    // return 0 for every item.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
  }

  @Test
  public void filmPlaysItsVideoUnderItsTitle() {
    MediaActivity media = open(launch(), R.id.btnMedia, MediaActivity.class);
    MediaPlayerActivity player = open(media, R.id.layoutFilm2, MediaPlayerActivity.class);
    // The video is expected as an android.resource URI built from the package name and the raw
    // resource id.
    assertEquals("android.resource://com.lorberex.divanemam/" + R.raw.hasrat_video, played(player));
    assertEquals("حسرت روی", title(player));
  }

  @Test
  public void pictureStripOpensThatPictureWithItsCaptionAndItDrags() {
    MediaActivity media = open(launch(), R.id.btnMedia, MediaActivity.class);
    HorizontalListView images = (HorizontalListView) media.findViewById(R.id.listImages);
    // 36 is the run of consecutively numbered JPEGs that ImageListAdapter finds in the assets.
    assertEquals(36, images.getAdapter().getCount());
    // Position 4 is the fifth item, so the picture opened must be 5.jpg.
    tapItem(media, R.id.listImages, 4);
    ShowImageActivity image = follow(ShowImageActivity.class);
    assertEquals("5.jpg", image.getIntent().getStringExtra("file_name"));
    ImageView picture = (ImageView) image.findViewById(R.id.imageView);
    assertNotNull(picture.getDrawable());
    // The 5.jpg picture must get the comment_image_5_jpg caption.
    assertEquals(image.getString(R.string.comment_image_5_jpg),
        ((TextView) image.findViewById(R.id.textView1)).getText().toString());

    // The down event sets TouchImageView's last point and switches it to its own matrix, so before
    // is read after it.
    picture.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    float[] before = new float[9];
    picture.getImageMatrix().getValues(before);
    // A move from (10,10) to (30,50) must translate the matrix by 20 and 40 pixels.
    picture.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 50, 0));
    float[] after = new float[9];
    picture.getImageMatrix().getValues(after);
    // Compared with a tolerance of 0.01 because the matrix holds floats.
    assertEquals(20, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
    assertEquals(40, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);
  }

  @Test
  public void voiceStripPlaysThatVoiceWithItsCaption() {
    MediaActivity media = open(launch(), R.id.btnMedia, MediaActivity.class);
    HorizontalListView voices = (HorizontalListView) media.findViewById(R.id.listVoices);
    Adapter adapter = voices.getAdapter();
    assertEquals(15, adapter.getCount());
    TextView item = (TextView) adapter.getView(2, null, voices).findViewById(R.id.txtVoice);
    // Position 2 is voice3, captioned with the voice3 string.
    assertEquals(media.getString(R.string.voice3), item.getText().toString());

    tapItem(media, R.id.listVoices, 2);
    MediaPlayerActivity player = follow(MediaPlayerActivity.class);
    assertEquals("android.resource://com.lorberex.divanemam/" + R.raw.voice3, played(player));
    assertEquals(media.getString(R.string.voice3), title(player));
    // The voice player must also give the video view a background.
    assertNotNull(player.findViewById(R.id.videoView1).getBackground());
  }
}
