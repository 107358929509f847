/*
 * Drives the settings screen under Robolectric. Each test builds the activity through open(), taps
 * its rows with Screen.tap, then checks text views, toasts, dialogs, the popup window, stored
 * preferences and EventBus events. The cache test advances the main looper by hand, because the
 * shown size changes only after a delay. The version test first runs MainActivity so that the
 * settings screen sees the update found there, and it puts the store's earlier version back in a
 * finally block. Every test but the logout one starts with TestServer.store(); logout starts with
 * TestServer.loggedIn instead.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.event.ChangeTextSize;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.CustomAlertDialog;
import cn.mivarex.toutiao.widget.VersionUpdateDialog;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * ready for taps.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Reads the text of the view with this id under any root view, such as a toast's or a dialog's
     * view. The overload at the end of the class does the same for an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws IOException {
        TestServer.store();
        // Writes exactly 3 × 1024 = 3072 zero bytes into the app cache directory, which the screen
        // must then show as 3.0K.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache"))) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity activity = open();
        assertEquals("3.0K", text(activity, R.id.tv_cache_size));

        Screen.tap(activity.findViewById(R.id.clean_cache));
        // Right after the tap the label still shows the old size. It reads 0K, and the file is
        // gone, only once the main looper is advanced by 500 ms.
        assertEquals("3.0K", text(activity, R.id.tv_cache_size));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0K", text(activity, R.id.tv_cache_size));
        // Filters the listing by the file's name, so other files left in the cache directory don't
        // change the count.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.equals("page.cache")).length);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("缓存已清除", text(toast.getView(), R.id.tv_cache_clean_success));

        // already empty: told at once
        ShadowToast.reset();
        // ShadowToast was reset just above, so the toast read next can only come from this second
        // tap, and no looper time is advanced before it is read.
        Screen.tap(activity.findViewById(R.id.clean_cache));
        assertEquals("缓存已清除", text(ShadowToast.getLatestToast().getView(), R.id.tv_cache_clean_success));
    }

    /**
     * Subscriber that records each announced text size in order, so a test can check both the
     * value and that exactly one event came.
     */
    public static class TextSizes {
        final List<Integer> sizes = new ArrayList<>();

        @Subscribe
        public void onEvent(ChangeTextSize event) {
            sizes.add(event.getTextSize());
        }
    }

    @Test
    public void theTextSizeIsChosenStoredAndAnnounced() {
        TestServer.store();
        SettingActivity activity = open();
        TextSizes listener = new TextSizes();
        // Registered once the screen is open, and unregistered in finally so that a failing
        // assertion never leaves it on the shared default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            Screen.tap(activity.findViewById(R.id.text_size));
            // The size picker opens as a popup window, and its content view is read from the
            // latest popup the application shadow recorded.
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The middle option starts checked; choosing big and confirming must then store 22 and
            // announce it.
            assertTrue(((RadioButton) pop.findViewById(R.id.text_btn_middle)).isChecked());
            pop.findViewById(R.id.text_btn_big).performClick();
            pop.findViewById(R.id.text_size_confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // 18 is only the fallback for a missing key, so reading 22 proves that the confirm stored
        // the big size.
        assertEquals(22, PreUtils.getInt("TEXT_SIZE", 18));
        assertEquals("[22]", listener.sizes.toString());
        // Confirming also dismisses the popup.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aNewerVersionFoundOnTheMainScreenIsDownloadedFromTheSettings() {
        // Keeps the current version so that the finally block can restore it after version 170 is
        // published.
        Store store = TestServer.store();
        Store.Version before = store.latestVersion();
        // Publishes version 170 with a release note and 0 as its forceUpdate value.
        store.publishVersion(170, "修复了已知问题", 0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // MainActivity's version check is asynchronous, so the looper is idled until the
            // update dialog is the latest dialog.
            TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals("修复了已知问题", text(update.getWindow().getDecorView(), R.id.tv_new_version_message));
            // The red dot on the main screen's menu must show while the update is pending.
            assertEquals(View.VISIBLE, main.findViewById(R.id.menu_my_red_dot).getVisibility());
            Screen.tap(update.findViewById(R.id.iv_version_dialog_close));
            assertTrue(!update.isShowing());

            // Opened after the main screen's dialog is closed, the settings screen must still show
            // the dot and the new-version note.
            SettingActivity activity = open();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.version_check_red_dot).getVisibility());
            assertEquals("发现新版本", text(activity, R.id.tv_version_note));
            Screen.tap(activity.findViewById(R.id.version_update));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了已知问题", text(dialog.getWindow().getDecorView(), R.id.tv_new_version_message));

            // Storage permission is granted before the update tap so that the download goes ahead
            // in this test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            Screen.tap(dialog.findViewById(R.id.button_version_update));
            // The dot hides as soon as the update is chosen, before the download is done.
            assertEquals(View.GONE, activity.findViewById(R.id.version_check_red_dot).getVisibility());
            // Polls whichever dialog is latest. Until the progress dialog appears, the view may
            // not be there, hence the null check.
            TestServer.idleUntil(() -> {
                ProgressBar bar = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.update_progressBar);
                return bar != null && bar.getProgress() == 100;
            });
            Dialog progress = ShadowDialog.getLatestDialog();
            // The downloaded file must be in the app's external downloads directory, named after
            // the package, and 16384 bytes long.
            assertEquals(16384, new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), activity.getPackageName() + ".apk").length());
            assertEquals("下载完成", text(progress.getWindow().getDecorView(), R.id.tv_update_percent));
            // At 100% the progress dialog shows its done text and has already been dismissed.
            assertTrue(!progress.isShowing());
        } finally {
            // Restores the earlier version even when an assertion fails, so that other tests don't
            // see version 170.
            store.publishVersion(before.versionCode, before.releaseNote, before.forceUpdate);
        }
    }

    @Test
    public void withoutANewerVersionTheSettingsShowTheVersionNameAndTheLatestIsSaid() {
        TestServer.store();
        SettingActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.version_check_red_dot).getVisibility());
        // With no newer version, the note shows the version name 1.6.0 and the dot stays hidden.
        assertEquals("1.6.0", text(activity, R.id.tv_version_note));
        Screen.tap(activity.findViewById(R.id.version_update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", text(dialog.getWindow().getDecorView(), R.id.tv_new_version_message));
        // The dialog says the app is up to date and hides its update button.
        assertEquals(View.GONE, dialog.findViewById(R.id.button_version_update).getVisibility());
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        // A logged-in user is needed so that the test can see logout remove the token, the user id
        // and the stored user row.
        TestServer.loggedIn("13900000002");
        SettingActivity activity = open();
        Screen.tap(activity.findViewById(R.id.logout));
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // Logout first asks for confirmation, and the test confirms it with the positive button.
        Screen.tap(dialog.findViewById(R.id.alert_positive));
        // Idles until the screen finishes before checking what logout started and cleared.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreUtils.getString("token", null));
        assertNull(PreUtils.getString("user_id", null));
        assertEquals(0, MyApp.getInstances().getDaoSession().getUserInfoDao().count());
    }

    @Test
    public void eachRowOpensItsScreenAndAboutUsTellsTheNameAndVersion() {
        TestServer.store();
        SettingActivity activity = open();
        // Rows and expected screens are paired by index, so the two arrays must keep the same
        // length and order.
        int[] rows = {R.id.change_passwd, R.id.complete_profile, R.id.feedback, R.id.common_problem, R.id.privacy_policy, R.id.about_us};
        Class<?>[] screens = {ChangePasswdActivity.class, CompleteProfileActivity.class, FeedbackActivity.class,
                CommonProblemActivity.class, PrivacyPolicyActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screen.tap(activity.findViewById(rows[i]));
            // getNextStartedActivity removes each intent from the queue, so each check sees only
            // the screen started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ArrayList<View> name = new ArrayList<>();
        // Collects every view whose text contains the app name; exactly one must match.
        about.getWindow().getDecorView().findViewsWithText(name, "大众头条", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
        assertEquals("版本 1.6.0", text(about, R.id.tv_version));
    }

    /**
     * Same as the View overload, but looks the id up in an activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
