/*
 * Checks the omen screen. A draw must replace the pick button with a poem, its title and two
 * stanza rows, and back must restore the pick state. Repeated draws must each show the voice or
 * video button that belongs to the drawn poem. hasVoice and hasVideo say which poems of which
 * category have media, keyed by the category word of the shown title, so they must be edited
 * whenever those lists change.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OmenTest extends AppTest {

  // The poems that the placeholder voices.txt and videos.txt list, by the titles' category word.
  private static boolean hasVoice(String category, int number) {
    // Any other category word gets an empty list, so no poem in it has a voice.
    List<Integer> poems = category.equals("غزل") ? Arrays.asList(1, 3, 5, 7, 9)
        : category.equals("رباعی") ? Arrays.asList(2, 4, 6, 8, 10)
        : category.equals("قطعه") ? Arrays.asList(11, 12, 13, 14, 15) : Arrays.<Integer>asList();
    return poems.contains(number);
  }

  private static boolean hasVideo(String category, int number) {
    // Only ghazals 2 and 4 have a video.
    return category.equals("غزل") && (number == 2 || number == 4);
  }

  private static int visibility(OmenActivity omen, int id) {
    return omen.findViewById(id).getVisibility();
  }

  @Test
  public void drawShowsAPoemAndBackReturnsToThePickButton() {
    OmenActivity omen = open(launch(), R.id.btnOmen, OmenActivity.class);
    TextView title = (TextView) omen.findViewById(R.id.txtTitle);
    omen.findViewById(R.id.btnOmen).performClick();
    assertNotEquals(omen.getString(R.string.title_poem), title.getText().toString());
    assertEquals(View.VISIBLE, visibility(omen, R.id.listPoem));
    // The drawn poem's list must hold two rows.
    assertEquals(2, ((ListView) omen.findViewById(R.id.listPoem)).getAdapter().getCount());
    assertEquals(View.INVISIBLE, visibility(omen, R.id.btnOmen));

    // The screen's own back button must return to the pick state.
    omen.findViewById(R.id.btnBack).performClick();
    assertEquals(View.VISIBLE, visibility(omen, R.id.btnOmen));
    assertEquals(View.INVISIBLE, visibility(omen, R.id.listPoem));
    assertEquals(omen.getString(R.string.title_poem), title.getText().toString());
  }

  @Test
  public void everyDrawShowsAPoemWithItsOwnCategorysMedia() {
    OmenActivity omen = open(launch(), R.id.btnOmen, OmenActivity.class);
    TextView title = (TextView) omen.findViewById(R.id.txtTitle);
    Set<String> wanted = new HashSet<>(Arrays.asList("ترجیع بند ۱", "قصیده ۱", "قصیده ۲", "قصیده ۳"));
    // Draws until the tarjiband, the last range, and ghasidehs 1 to 3, the first, have come up.
    for (int draw = 0; draw < 5000 && !wanted.isEmpty(); draw++) {
      omen.findViewById(R.id.btnOmen).performClick();
      assertEquals("draw " + draw + " showed no poem", View.INVISIBLE, visibility(omen, R.id.btnOmen));
      String shown = title.getText().toString();
      // Titles are a category word, a space and a number, so the split falls at the last space and
      // multi-word categories stay whole. parseInt accepts the Persian digits because
      // Character.digit reads any Unicode decimal digit; for example, a title ending in ۱۲ parses
      // as 12.
      String category = shown.substring(0, shown.lastIndexOf(' '));
      int number = Integer.parseInt(shown.substring(shown.lastIndexOf(' ') + 1));
      boolean voice = hasVoice(category, number);
      assertEquals(shown, voice, visibility(omen, R.id.btnPlayVoice) == View.VISIBLE);
      // The video button is expected only when no voice is offered, so a voice takes precedence.
      assertEquals(shown, !voice && hasVideo(category, number),
          visibility(omen, R.id.btnPlayVideo) == View.VISIBLE);
      wanted.remove(shown);
      // System back must also reset to the pick state, since the next draw runs on the same
      // activity.
      omen.onBackPressed();
    }
    assertTrue("never drawn: " + wanted, wanted.isEmpty());
  }
}
