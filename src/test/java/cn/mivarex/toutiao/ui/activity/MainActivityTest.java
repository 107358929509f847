/*
 * Tests the main screen's bottom tabs and two asynchronous edge cases. shown returns the one
 * visible fragment in the frame layout and fails if two are visible together. Without a token the
 * mine tab starts LoginActivity and leaves the video tab current; with a token it shows the user.
 * The other two tests swap RxJava's IO scheduler through RxJavaHooks and restore it in finally.
 * One holds the version request until the screen is destroyed. The other runs requests on the
 * calling thread and checks that no exception reaches the main thread's uncaught-exception
 * handler.
 */
package cn.mivarex.toutiao.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.fragment.HomeFragment;
import cn.mivarex.toutiao.ui.fragment.MineFragment;
import cn.mivarex.toutiao.ui.fragment.VideoFragment;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Tab fragments stay attached and are hidden when another tab shows, so only the
            // unhidden one in the frame layout counts as current.
            if (fragment.getId() == R.id.frame_layout && !fragment.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchAndMineAsksForALoginWithoutAToken() {
        TestServer.store();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.lly_home).isSelected());

        Screen.tap(activity.findViewById(R.id.lly_video));
        assertTrue(shown(activity) instanceof VideoFragment);
        assertTrue(activity.findViewById(R.id.lly_video).isSelected());
        assertFalse(activity.findViewById(R.id.lly_home).isSelected());

        Screen.tap(activity.findViewById(R.id.lly_my));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof VideoFragment);
        // The login prompt does not select the mine tab, so the video tab stays shown.
        assertFalse(activity.findViewById(R.id.lly_my).isSelected());

        Screen.tap(activity.findViewById(R.id.lly_home));
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void aNewerVersionAnsweredAfterTheMainScreenClosedShowsNothing() {
        Store store = TestServer.store();
        Store.Version before = store.latestVersion();
        // Publishes a newer version for the update check to find. The previous version is put back
        // in finally so other tests see the original.
        store.publishVersion(170, "修复了已知问题", 0);
        // Requests wait until the test lets them run, which is after the screen has closed.
        TestScheduler requests = new TestScheduler();
        // Every IO-scheduled request goes to this TestScheduler, which runs nothing until
        // triggerActions.
        RxJavaHooks.setOnIOScheduler(io -> requests);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // finish, then pause, stop and destroy, close the screen before any request has run.
            controller.get().finish();
            controller.pause().stop().destroy();
            // The version answer arrives now, and idling runs its main-thread work. Neither an
            // update dialog nor the mine tab's red dot may appear on the closed screen.
            requests.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(View.GONE, controller.get().findViewById(R.id.menu_my_red_dot).getVisibility());
        } finally {
            // Restores the normal schedulers even if an assertion failed, so later tests do not
            // wait on the TestScheduler.
            RxJavaHooks.reset();
            store.publishVersion(before.versionCode, before.releaseNote, before.forceUpdate);
        }
    }

    @Test
    public void withATokenMineShowsTheUser() {
        TestServer.loggedIn("13900000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.tap(activity.findViewById(R.id.lly_my));
        assertTrue(shown(activity) instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.lly_my).isSelected());
        assertEquals("用户0001", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());

        Screen.tap(activity.findViewById(R.id.my_set));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabAdTrackerReportsThatFailDoNotCrashTheApp() {
        TestServer.loggedIn("13900000002");
        // The host: an uncaught exception on the main thread would end the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = main.getUncaughtExceptionHandler();
        // Records uncaught exceptions instead of letting them end the run; the previous handler is
        // put back in finally.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Requests run on the calling thread, so the banner has its answer when resume returns;
        // the tracker reports asked after that fail as they would without a network.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            // The lifecycle stops after resume so offline() takes effect before visible(). Only
            // the requests made after that point meet an unreachable server.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                    .create().start().postCreate(null).resume();
            TestServer.offline();
            MainActivity activity = controller.visible().get();
            Screen.tap(activity.findViewById(R.id.lly_my));
            View banner = activity.findViewById(R.id.img_ad_h);
            TestServer.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
            Screen.tap(banner);
            // The banner tap opens WebViewActivity even though its tracker report fails.
            assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // crashes.toString() is the failure message, so any collected exceptions are shown.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaHooks.reset();
            main.setUncaughtExceptionHandler(host);
        }
    }
}
