/*
 * Checks the poem section's hub. Each of the six category buttons must send PoemListActivity the
 * PoemTypes code paired with it. The search button must send nothing for a blank field and
 * otherwise the typed word as the keyword extra.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DivanTest extends AppTest {

  @Test
  public void eachCategoryButtonOpensItsList() {
    DivanActivity divan = open(launch(), R.id.btnDivan, DivanActivity.class);
    int[][] buttons = {
        {R.id.btnGhazal, PoemTypes.GHAZAL}, {R.id.btnRobaee, PoemTypes.ROBAEE},
        {R.id.btnGhasideh, PoemTypes.GHASIDEH}, {R.id.btnMosammat, PoemTypes.MOSAMMAT},
        {R.id.btnTarjiband, PoemTypes.TARJIBAND}, {R.id.btnOther, PoemTypes.OTHER}};
    for (int[] button : buttons) {
      divan.findViewById(button[0]).performClick();
      // getIntExtra defaults to 0 when the extra is missing.
      assertEquals(button[1], sent(PoemListActivity.class).getIntExtra("category", 0));
    }
  }

  @Test
  public void searchOpensResultsAndABlankFieldStartsNothing() {
    DivanActivity divan = open(launch(), R.id.btnDivan, DivanActivity.class);
    EditText field = (EditText) divan.findViewById(R.id.edtSearch);
    field.setText("  ");
    divan.findViewById(R.id.btnSearch).performClick();
    // Null means the blank search recorded no intent at all.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    field.setText("شمع");
    divan.findViewById(R.id.btnSearch).performClick();
    assertEquals("شمع", sent(PoemListActivity.class).getStringExtra("keyword"));
  }
}
