package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.SplashActivityBl;
import com.quararex.dna.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host does (not a test of a job):
 * mvn -q test -Dtest=StartApp -Dseed=stubs/seed.json [-Dpng=target/screen.png] [-Dfirst=false]
 * Robolectric creates MyApplication from the manifest; this starts the backend stand-in with the seed file, points
 * the app at it, launches SplashActivityBl, follows the activities the app starts itself, and prints the texts of
 * the screen where it settles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    // Started first because it replaces the preference helper, so the flag below goes to the
    // helper this run uses.
    Backend backend = AppHost.startBackend(System.getProperty("seed", "stubs/seed.json"));
    // first defaults to true. parseBoolean reads any text but "true" (any case) as false, so
    // -Dfirst=no also marks the guide shown.
    if (!Boolean.parseBoolean(System.getProperty("first", "true"))) {
      PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean3("has_show_guide", true);
    }
    Activity activity = Robolectric.buildActivity(SplashActivityBl.class).setup().get();
    // Runs at most 10 s when nothing starts. Each started screen moves the end to 4 s after it, so
    // the loop settles 4 s after the last start. Only screens started by the current one are
    // followed.
    for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) {
        System.out.println("started: " + next.getComponent().getClassName());
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
            .setup().get();
        deadline = System.currentTimeMillis() + 4000;
      }
      Thread.sleep(50);
    }
    System.out.println("settled on: " + activity.getClass().getName());
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    String png = System.getProperty("png", "target/screen.png");
    // createBitmap refuses a zero width or height, so a screen that was never laid out still gives
    // a 1 × 1 picture.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    // Real pixels come from the native graphics mode set on the class.
    root.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + png);
    backend.stop();
  }

  private static void printTexts(View view) {
    // INVISIBLE and GONE views are skipped with all their children, and empty texts are not
    // printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
