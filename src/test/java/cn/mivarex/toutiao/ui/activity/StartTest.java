/*
 * Covers what happens at start-up. launch() builds the splash from the launch intent the package
 * manager gives, and each test follows the intent the splash starts. That intent leads either into
 * the five-page guide or straight to the main screen, depending on the stored first_in flag. The
 * guide tests drive its ViewPager directly and advance the main looper to check the timed jump
 * from the last page.
 */
package cn.mivarex.toutiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.utils.PreUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent startNext(Activity from) {
        // Returns the next intent the activity started and removes it from the queue, or null if
        // the activity started none.
        return shadowOf(from).getNextStartedActivity();
    }

    /** What the host does for the app's icon: start the manifest's LAUNCHER activity. */
    private static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The splash must hand off at once: it finishes during setup, and the intent it started is
        // left for the caller to read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Also checks that the manifest names the splash as the launch activity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToTheMainScreen() {
        TestServer.store();
        // Nothing has set first_in, so this start counts as the first one and opens the guide.
        Intent guide = startNext(launch());
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());

        GuidanceActivity activity = Robolectric.buildActivity(GuidanceActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidance_vp);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.point_dot);
        View close = activity.findViewById(R.id.iv_close_guide);
        // There is one dot per page, and the close button shows only on the last page, index 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals(View.GONE, close.getVisibility());

        pager.setCurrentItem(4);
        assertTrue(dots.getChildAt(4).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        Intent main = startNext(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The main screen is built from the intent before first_in is read, which must now be
        // false.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertFalse(PreUtils.getBoolean("first_in", true));
    }

    @Test
    public void threeSecondsOnTheLastPageOpenTheMainScreenUnlessThePageOrTheGuideIsLeft() {
        TestServer.store();
        GuidanceActivity activity = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidance_vp);
        pager.setCurrentItem(4);
        // The guide waits 2000 ms on the last page, then 5000 ms on page 3. Leaving before the
        // 3000 ms are up must cancel the jump, even long after it would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(startNext(activity));

        pager.setCurrentItem(4);
        // A full 3000 ms on the last page does open the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MainActivity.class.getName(), startNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second guide, left with back while on the last page and then destroyed, must start
        // nothing when the 3000 ms pass.
        ActivityController<GuidanceActivity> left = Robolectric.buildActivity(GuidanceActivity.class).setup();
        ((ViewPager) left.get().findViewById(R.id.guidance_vp)).setCurrentItem(4);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(startNext(left.get()));
    }

    @Test
    public void aLaterStartGoesStraightToTheMainScreen() {
        TestServer.store();
        // With first_in already false, the launch skips the guide.
        PreUtils.putBoolean("first_in", false);
        assertEquals(MainActivity.class.getName(), startNext(launch()).getComponent().getClassName());
    }
}
