/*
 * Checks the poem lists, the poem screen and search end to end, starting from the divan hub. A
 * category list must show numbered titles with a headphone icon, a camera icon or no icon per
 * poem, and a row's button must open PoemActivity with its number and type. Each poem must offer
 * its voice or its video. Search must count matches while ignoring marks, order the results by
 * count and highlight the word in the opened poem. search polls because the results come from a
 * background task.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class PoemsTest extends AppTest {

  private static View row(Activity screen, int listId, int position) {
    ListView list = (ListView) screen.findViewById(listId);
    // A fresh row built by the adapter with no convertView, so the test need not scroll the list.
    return list.getAdapter().getView(position, null, list);
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static boolean shows(View row, int iconId) {
    ImageView icon = (ImageView) row.findViewById(R.id.imgMedia);
    // Icons are compared by ConstantState, which drawables loaded from one resource share even
    // though the Drawable objects differ.
    return icon.getVisibility() == View.VISIBLE && icon.getDrawable().getConstantState()
        == row.getContext().getDrawable(iconId).getConstantState();
  }

  /**
   * Each call launches the app anew, so every list is a separate activity instance.
   */
  private PoemListActivity category(int buttonId) {
    DivanActivity divan = open(launch(), R.id.btnDivan, DivanActivity.class);
    return open(divan, buttonId, PoemListActivity.class);
  }

  /** Searches from the divan screen and waits for the search task to show its outcome. */
  private PoemListActivity search(String keyword) throws InterruptedException {
    DivanActivity divan = open(launch(), R.id.btnDivan, DivanActivity.class);
    ((EditText) divan.findViewById(R.id.edtSearch)).setText(keyword);
    PoemListActivity results = open(divan, R.id.btnSearch, PoemListActivity.class);
    // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper so the result that
    // the task posts to the UI thread gets run.
    for (int wait = 0; wait < 500 && results.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; wait++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // GONE marks a finished search; a timeout fails here.
    assertEquals(View.GONE, results.findViewById(R.id.progressBar).getVisibility());
    return results;
  }

  @Test
  public void categoryListShowsTitlesWithMediaIconsAndOpensAPoem() {
    PoemListActivity ghazals = category(R.id.btnGhazal);
    assertEquals("غزل", text(ghazals.getWindow().getDecorView(), R.id.txtTitle));
    // 149 ghazals are expected in the list.
    assertEquals(149, ((ListView) ghazals.findViewById(R.id.listViewPoems)).getAdapter().getCount());
    assertEquals("غزل ۱", text(row(ghazals, R.id.listViewPoems, 0), R.id.txtPoemTitle));
    // Row 0 is ghazal 1, which has a voice; row 1, ghazal 2, has a video; row 5, ghazal 6, has
    // neither.
    assertTrue(shows(row(ghazals, R.id.listViewPoems, 0), R.drawable.ic_headphone));
    assertTrue(shows(row(ghazals, R.id.listViewPoems, 1), R.drawable.ic_camera));
    assertEquals(View.GONE, row(ghazals, R.id.listViewPoems, 5).findViewById(R.id.imgMedia).getVisibility());
    // Robaees list voices but never videos.
    assertTrue(shows(row(category(R.id.btnRobaee), R.id.listViewPoems, 1), R.drawable.ic_headphone));

    // Row 2 opens ghazal 3: the number extra is one-based while rows are zero-based.
    row(ghazals, R.id.listViewPoems, 2).findViewById(R.id.button).performClick();
    Intent intent = sent(PoemActivity.class);
    assertEquals(3, intent.getIntExtra("number", 0));
    assertEquals(PoemTypes.GHAZAL, intent.getIntExtra("type", 0));
  }

  @Test
  public void poemShowsItsStanzasAndPlaysItsVoiceOrVideo() {
    // {list button, row, voice offered or 0 for the video}
    int[][] poems = {{R.id.btnGhazal, 2, 2}, {R.id.btnGhazal, 1, 0}, {R.id.btnRobaee, 1, 6},
        {R.id.btnOther, 10, 11}};
    // Row 2 of the ghazals offers voice2, row 1 of the ghazals only its video, row 1 of the
    // robaees voice6, and row 10 of the other list voice11.
    for (int[] poem : poems) {
      row(category(poem[0]), R.id.listViewPoems, poem[1]).findViewById(R.id.button).performClick();
      PoemActivity screen = follow(PoemActivity.class);
      // toPersian turns the one-based number into Persian digits, so row 2 must give a title
      // ending in ۳.
      assertTrue(text(screen.getWindow().getDecorView(), R.id.txtTitle).endsWith(" " + toPersian(poem[1] + 1)));
      assertEquals(2, ((ListView) screen.findViewById(R.id.listPoem)).getAdapter().getCount());
      screen.findViewById(poem[2] != 0 ? R.id.btnPlayVoice : R.id.btnPlayVideo).performClick();
      Intent play = sent(MediaPlayerActivity.class);
      if (poem[2] != 0) {
        assertEquals("voice" + poem[2], play.getStringExtra("file_name"));
        assertEquals("voice", play.getStringExtra("type"));
      } else {
        // For a video the file_name extra is an int raw resource id; for a voice it is a String
        // name.
        assertEquals(R.raw.ghoroob_video, play.getIntExtra("file_name", 0));
        assertEquals("شمع وجود", play.getStringExtra("title"));
        assertEquals("movie", play.getStringExtra("type"));
      }
    }
  }

  private static String toPersian(int number) {
    StringBuilder digits = new StringBuilder();
    for (char c : String.valueOf(number).toCharArray())
      digits.append((char) ('۰' + c - '0'));
    return digits.toString();
  }

  @Test
  public void searchCountsMatchesIgnoringMarksSortsThemAndHighlights() throws InterruptedException {
    PoemListActivity results = search("شمع");
    ListAdapter adapter = ((ListView) results.findViewById(R.id.listViewPoems)).getAdapter();
    // Each entry is a title, a space and the count; the order expects counts descending, 4, 3, 2,
    // 1.
    String[] expected = {"قصیده ۲ 4", "غزل ۳ 3", "رباعی ۵ 2", "قطعه ۷ 1"};
    assertEquals(expected.length, adapter.getCount());
    for (int i = 0; i < expected.length; i++) {
      View row = row(results, R.id.listViewPoems, i);
      // \D strips everything but ASCII digits, so the frequency text must show its count in ASCII
      // digits.
      assertEquals(expected[i], text(row, R.id.txtPoemTitle) + " "
          + text(row, R.id.txtFrequency).replaceAll("\\D", ""));
    }

    // The last poem writes the word only with marks; it opens with the word highlighted.
    row(results, R.id.listViewPoems, 3).findViewById(R.id.button).performClick();
    PoemActivity poem = follow(PoemActivity.class);
    // The test expects the word in row 1's couplet, carried as a Spanned so its spans can be read.
    Spanned stanza = (Spanned) ((TextView) row(poem, R.id.listPoem, 1).findViewById(R.id.txtCouplet)).getText();
    ForegroundColorSpan[] marked = stanza.getSpans(0, stanza.length(), ForegroundColorSpan.class);
    // Exactly one colored span is allowed, and the text under it must equal the keyword.
    assertEquals(1, marked.length);
    assertEquals("شمع", stanza.subSequence(stanza.getSpanStart(marked[0]), stanza.getSpanEnd(marked[0])).toString());
  }

  @Test
  public void searchWithNoMatchShowsNotFound() throws InterruptedException {
    PoemListActivity results = search("کهکشان");
    // A search with no match must show the not-found text and remove the list from the layout.
    assertEquals(View.VISIBLE, results.findViewById(R.id.txtNotFound).getVisibility());
    assertEquals(View.GONE, results.findViewById(R.id.listViewPoems).getVisibility());
  }
}
