/*
 * Each pass of the launch loop idles the main looper, then launches whatever activity the current
 * one started. If nothing was started, it pages every ViewPager to its end and advances virtual
 * time by 3 s, so timers and page listeners can move the app on. Once a MainActivity is reached,
 * it waits through TestServer for a shown RecyclerView that has rows. It then collects the
 * on-screen texts and draws the decor view into a bitmap.
 */
package cn.mivarex.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, with Robolectric as its host: starts the server stand-in, launches the
 * manifest's LAUNCHER activity, follows the activities it starts to the main screen (swiping a
 * guide to its end like a user), waits for the home feed, prints the visible text and writes
 * target/main-screen.png. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs first, so the system properties it sets are in place before any activity starts.
        TestServer.store();
        Context context = RuntimeEnvironment.getApplication();
        // The activity that the manifest marks as this package's launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        while (!(activity instanceof MainActivity)) {
            // Runs work that is pending on the main thread, so an activity gets the chance to
            // start the next one before the test checks.
            shadowOf(Looper.getMainLooper()).idle();
            // Takes one recorded start intent off the list; the next pass of the loop then follows
            // it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            } else {
                swipeToLastPages(activity.getWindow().getDecorView());
                // Advancing virtual time lets delayed tasks fire, e.g. a splash screen that starts
                // the next screen after a delay shorter than 3 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
        }
        final View screen = activity.getWindow().getDecorView();
        // Waits up to 10 s of real time for the feed to show rows.
        TestServer.idleUntil(() -> shownListFilled(screen));
        // One more virtual second lets work that was posted after the rows appeared finish before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----");
        for (String text : texts) {
            System.out.println(text);
        }
        // GraphicsMode NATIVE makes this canvas render real pixels, sized to the laid-out decor
        // view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- written " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Robolectric builds an activity by class, so the intent must name an explicit component
        // whose class can be loaded.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a user does on a guide: page each pager on screen to its last page. */
    private static void swipeToLastPages(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // Sets each page after the current one in turn and ends on the last, so per-page
            // listeners see every page.
            for (int i = pager.getCurrentItem() + 1; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swipeToLastPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean shownListFilled(View view) {
        // Only lists that are shown count, so lists in hidden tabs do not end the wait.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            // Having child views means at least one row has been laid out.
            return list.getAdapter() != null && list.getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shownListFilled(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips views that are hidden or wholly off screen, together with everything inside them.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
