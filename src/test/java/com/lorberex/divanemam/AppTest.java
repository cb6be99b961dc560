/*
 * Base for the app's Robolectric tests, giving them a way to walk screens as a user would. launch
 * builds MainActivity from the real launcher intent. open, follow and sent take a recorded intent
 * from the application shadow, check its target class and build that screen from it. Each sent
 * call consumes one recorded intent, so tests read them one by one after each action.
 */
package com.lorberex.divanemam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Walks the app as a person would: it starts from the launcher intent that the manifest declares,
 * and each later screen is started with the intent that the screen before it sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

  /** Starts the app as Android does, through the package's launcher intent. */
  protected MainActivity launch() {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.lorberex.divanemam");
    // Fails early if the launcher points at another activity; with no launcher entry the intent
    // would be null and this line would throw.
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // setup() takes the activity through create, start, post-create, resume and visible, so views
    // and listeners are ready when it returns.
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /** Taps a view, then starts the screen that the tap sent, checking its class. */
  protected static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
    // performClick runs the listener synchronously, so its startActivity is recorded before follow
    // reads it.
    from.findViewById(viewId).performClick();
    return follow(screen);
  }

  /** Starts the screen that was sent last, checking its class. */
  protected static <T extends Activity> T follow(Class<T> screen) {
    Intent intent = sent(screen);
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** The intent that was sent last, which must be for this screen. */
  protected static Intent sent(Class<? extends Activity> screen) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("nothing was started", intent);
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** Opens the screen's popup menu and taps one of its items. */
  protected static void tapMenu(Activity activity, int itemId) {
    activity.findViewById(R.id.btnMenu).performClick();
    // The popup is looked up through the application shadow, which relies on the menu tap having
    // just opened the newest popup.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    View item = popup.getContentView().findViewById(itemId);
    item.performClick();
  }
}
