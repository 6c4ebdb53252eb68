/*
 * Launches the real MainActivity under Robolectric with notification access granted, optionally
 * after posting notifications listed in a file. It prints the activity's full view tree and saves
 * a PNG screenshot of the decor view. The file path and the screenshot path come from the system
 * properties notifications and screenshot. The fixed screen qualifiers give a portrait xhdpi
 * window of 411x891 dp, and the native graphics mode makes drawing produce real pixels.
 */
package com.solrivex.noh.run;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.solrivex.noh.MainActivity;
import com.solrivex.noh.testing.NohTestRunner;
import com.solrivex.noh.testing.TestAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (surefire's default includes don't match the name): the app launcher for RunApp. */
@RunWith(NohTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class AppLauncher {

  @Test
  public void launchMainActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // With notification access the history shows instead of the intro.
    TestAccess.grantNotificationAccess(app);
    // An empty value, the default, skips the feed; a path is used only when it names an existing
    // regular file.
    String feed = System.getProperty("notifications", "");
    if (!feed.isEmpty() && new File(feed).isFile()) {
      NotificationFeed.post(app, new File(feed));
    }
    // visible() attaches the activity to a window, so after idling the decor view has been laid
    // out and has real sizes for the dump and the bitmap.
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getWindow().getDecorView();
    StringBuilder sb = new StringBuilder();
    dump(root, 0, sb);
    System.out.println("=== view tree of " + activity.getClass().getName() + " ===");
    System.out.print(sb);

    // Setting the property to an empty string turns the screenshot off; otherwise it goes to the
    // default path under target.
    String out = System.getProperty("screenshot", "target/screenshots/main.png");
    if (!out.isEmpty()) {
      // The bitmap matches the decor view's laid-out size, and the whole view hierarchy is drawn
      // into it.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File f = new File(out);
      f.getParentFile().mkdirs();
      try (OutputStream os = new FileOutputStream(f)) {
        // The quality value has no effect on PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
      }
      System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + f.getAbsolutePath());
    }
  }

  /**
   * Appends one line per view, indented two spaces per level, in depth-first order with parents
   * before their children. Each line shows the class name, the id name, the bounds relative to the
   * parent, a non-visible state, any non-empty text and the checked state of checkable views. For
   * example, a nested view might print as "  TextView #title [0,24 200x40] \"Hi\"".
   */
  private static void dump(View v, int depth, StringBuilder sb) {
    sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        // Ids created at runtime have no resource entry; the lookup throws and the id is printed
        // in hex instead.
        sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (Resources.NotFoundException e) {
        sb.append(" #0x").append(Integer.toHexString(v.getId()));
      }
    }
    sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      sb.append(" \"").append(((TextView) v).getText()).append('"');
    }
    if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
    sb.append('\n');
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
    }
  }
}
