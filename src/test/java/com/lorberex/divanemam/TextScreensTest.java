/*
 * Checks the biography screen, reached from the launched app. Its heading comes from the
 * section_biography string, and its text is the sample biography, justified between words and
 * sized to a fraction of the display width. Its ScrollViewPlus must also pass each scroll's new
 * and old offsets to the registered listener.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.widget.TextView;

import com.lorberex.divanemam.views.ScrollViewPlus;

import org.junit.Test;

public class TextScreensTest extends AppTest {

  @Test
  public void textScreenShowsItsTextJustifiedToTheWidth() {
    BiographyActivity biography = open(launch(), R.id.btnBiography, BiographyActivity.class);
    assertEquals(biography.getString(R.string.section_biography),
        ((TextView) biography.findViewById(R.id.txtTitle)).getText().toString());
    TextView text = (TextView) biography.findViewById(R.id.txtText);
    assertTrue(text.getText().toString().startsWith("این متن نمونهٔ زندگی‌نامه است"));
    assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, text.getJustificationMode());
    int screenWidth = biography.getResources().getDisplayMetrics().widthPixels;
    // The cast truncates: a 1080-pixel display expects 874 (from 874.8), not 875.
    assertEquals((int) (screenWidth * 0.81), text.getLayoutParams().width);
  }

  @Test
  public void scrollViewReportsAScrollToItsListener() {
    BiographyActivity biography = open(launch(), R.id.btnBiography, BiographyActivity.class);
    TextView text = (TextView) biography.findViewById(R.id.txtText);
    // Two hundred NUL characters each become one line, giving text tall enough to scroll.
    text.setText(new String(new char[200]).replace("\0", "سطر\n"));
    shadowOf(Looper.getMainLooper()).idle();
    ScrollViewPlus scrollView = (ScrollViewPlus) biography.findViewById(R.id.scrollView);
    // An array lets the lambda hand back values. Slots 0 and 2 are never written, so only y and
    // oldy are really tested.
    final int[] reported = new int[4];
    scrollView.setScrollViewListener((view, x, y, oldx, oldy) -> {
      reported[1] = y;
      reported[3] = oldy;
    });
    scrollView.scrollTo(0, 120);
    assertArrayEquals(new int[] {0, 120, 0, 0}, reported);
  }
}
