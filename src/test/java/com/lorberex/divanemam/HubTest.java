/*
 * Checks the main hub's routes three ways: tapping each section button, starting MainActivity with
 * a "start_activity" extra naming the section, and picking a section from another screen's popup
 * menu. SECTIONS ties each button id to its extra name and screen class, so the first two tests
 * share one table. The menu test also checks that a recreated hub does not route again and that
 * the quit item sends the device home.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HubTest extends AppTest {

  /**
   * Each row holds a button id, a start_activity name and the expected screen class.
   */
  private static final Object[][] SECTIONS = {
      {R.id.btnIntroduction, "introduction", IntroductionActivity.class},
      {R.id.btnAbout, "about", AboutUsActivity.class},
      {R.id.btnBiography, "biography", BiographyActivity.class},
      {R.id.btnOmen, "omen", OmenActivity.class},
      {R.id.btnOtherSources, "sources", OtherSourcesActivity.class},
      {R.id.btnDivan, "divan", DivanActivity.class},
      {R.id.btnMedia, "media", MediaActivity.class},
  };

  @Test
  @SuppressWarnings("unchecked")
  public void eachHubButtonOpensItsSection() {
    MainActivity hub = launch();
    // One hub serves all taps, since clicking only records an intent here.
    for (Object[] section : SECTIONS)
      open(hub, (Integer) section[0], (Class<? extends Activity>) section[2]);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void startActivityExtraOpensTheNamedSection() {
    for (Object[] section : SECTIONS) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
      intent.putExtra("start_activity", (String) section[1]);
      Robolectric.buildActivity(MainActivity.class, intent).setup();
      // Routing happens during setup, so the intent is already recorded when this reads it.
      sent((Class<? extends Activity>) section[2]);
    }
    Intent unknown = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    unknown.putExtra("start_activity", "nowhere");
    Robolectric.buildActivity(MainActivity.class, unknown).setup();
    // An unknown name must start nothing, with no fallback to any section.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void menuRoutesToASectionAndQuitGoesHome() {
    OtherSourcesActivity sources = open(launch(), R.id.btnOtherSources, OtherSourcesActivity.class);
    PdfReaderActivity reader = open(sources, R.id.btnBook1, PdfReaderActivity.class);
    // Choosing the divan from the reader's menu must finish the reader and start MainActivity,
    // which then starts the divan screen.
    tapMenu(reader, R.id.layoutDivan);
    assertTrue(reader.isFinishing());
    ActivityController<MainActivity> hub =
        Robolectric.buildActivity(MainActivity.class, sent(MainActivity.class)).setup();
    sent(DivanActivity.class);
    // recreate builds the hub again; the assertion below expects no second DivanActivity.
    hub.recreate();
    assertNull("recreating the hub routed again",
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    // Quit is tapped on the sources screen, since only the reader was finished.
    tapMenu(sources, R.id.layoutQuit);
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, home.getAction());
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
  }
}
