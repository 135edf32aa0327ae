// Stand-in for the device that hosts the app: Robolectric plays Android here. Started by the
// README's start command (mvn -B test -Pstart), it starts the stand-in server, registers the
// device's picture store (PictureStore), launches SplashActivity, follows each activity that the
// current one starts, then prints the screen that was reached with the texts it shows, and saves a
// screenshot as target/screenshot.png.
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleren.intellimage.view.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import stubhost.PictureStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    StubServer.start();
    Robolectric.setupContentProvider(PictureStore.class, MediaStore.AUTHORITY);
    Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    System.out.println("[host] started " + activity.getClass().getSimpleName());
    // Let the app work (network answers arrive in real time, its delays run on the main looper
    // clock) and follow each screen it opens, until it settles.
    for (int quiet = 0; quiet < 60; quiet++) {
      Thread.sleep(50);
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
      if (next != null) {
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
        System.out.println("[host] started " + screen.getSimpleName());
        quiet = 0;
      }
    }
    System.out.println("[host] screen reached: " + activity.getClass().getSimpleName());
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[host] screenshot: target/screenshot.png");
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (shown != null && shown.length() > 0) {
        System.out.println("[host]   " + view.getClass().getSimpleName() + ": " + shown);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
