/*
 * Exercises the profile screen's edits end to end. Name and introduction are edited in their own
 * activities, and gender, birthday and avatar in dialogs. For each edit the test submits and waits
 * until the local user row from storedUser reflects the change, then compares the Store.User that
 * loggedIn returned and the profile screen's text. Editor activities are built from the intent the
 * profile started, taken with nextStarted. Clicks go through helpers that idle the main looper
 * first.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.activity.mine.SelfIntroductionActivity;
import cn.mivarex.toutiao.ui.activity.mine.SetNameActivity;
import cn.mivarex.toutiao.widget.GenderPicker;
import cn.mivarex.toutiao.widget.NavigationBar;
import stubserver.Store;

import static cn.mivarex.toutiao.ui.activity.AccountScreens.click;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.idleUntilToast;
import static cn.mivarex.toutiao.TestServer.loggedIn;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.nextStarted;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.storedUser;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.text;
import static cn.mivarex.toutiao.ui.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile edits: each one reaches the server, then the stored user row and the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileActivityTest {

    /**
     * Same idle-then-click order as AccountScreens.click, for the navigation bar's right title,
     * which is reached through getRightTitle rather than by an id.
     */
    private static void clickRightTitle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle().performClick();
    }

    /** Picks a date in the profile's birthday picker; month is 0-based, as the picker takes it. */
    private static void pickBirthday(CompleteProfileActivity profile, int year, int month, int day) {
        click(profile, R.id.age);
        // The age row opens a DatePickerDialog at once, so the latest dialog is the picker.
        // updateDate followed by the positive button confirms a date as a user would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theNameIsEditedInItsOwnScreen() {
        Store.User user = loggedIn("13612340021");
        ActivityController<CompleteProfileActivity> profile = Robolectric.buildActivity(CompleteProfileActivity.class).setup();
        // The profile shows the server user's name, and SetNameActivity then opens with that same
        // name, so the current name is carried in the started intent.
        assertEquals(user.userName, text(profile.get(), R.id.tv_nickname));
        click(profile.get(), R.id.nickname);
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class, nextStarted(profile.get())).setup().get();
        assertEquals(user.userName, text(setName, R.id.et_name));

        // Clearing the field first checks that an empty name is refused with a toast before any
        // save.
        click(setName, R.id.img_clean);
        clickRightTitle(setName);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(setName, R.id.et_name, "新的昵称");
        clickRightTitle(setName);
        // Waits on the local row, then checks the server's copy, so both must carry the new name.
        TestServer.idleUntil(() -> "新的昵称".equals(storedUser().userName));
        assertEquals("新的昵称", user.userName);
        // The editor finishes shortly after the save, so the looper is advanced 200 ms before
        // checking that it is finishing and that its result intent carries the name under
        // "result".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(setName.isFinishing());
        assertEquals("新的昵称", shadowOf(setName).getResultIntent().getStringExtra("result"));

        // No activity result is delivered to the profile here, so the refreshed nickname must come
        // from its pause and resume.
        profile.pause().resume();
        assertEquals("新的昵称", text(profile.get(), R.id.tv_nickname));
    }

    @Test
    public void aNameEditAfterALoginElsewhereLeadsToTheLoginScreen() {
        Store.User user = loggedIn("13612340022");
        // A second login of the same user on the server outdates the token the app holds, so the
        // save is answered as a login elsewhere.
        TestServer.store().login(user.id);
        // SetNameActivity is built directly, with the "param1" extra that the profile would
        // otherwise supply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNameActivity.class).putExtra("param1", user.userName);
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class, intent).setup().get();
        type(setName, R.id.et_name, "别处的昵称");
        clickRightTitle(setName);
        assertEquals(LoginActivity.class.getName(), nextStarted(setName).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("用户在其他设备登录，请重新登录！"));
        // The server keeps the name that loggedIn gave the user, so the rejected save changed
        // nothing.
        assertEquals("用户0022", user.userName);
    }

    @Test
    public void theIntroductionIsEditedInItsOwnScreen() {
        Store.User user = loggedIn("13612340023");
        ActivityController<CompleteProfileActivity> profile = Robolectric.buildActivity(CompleteProfileActivity.class).setup();
        click(profile.get(), R.id.self_introduction);
        SelfIntroductionActivity intro = Robolectric.buildActivity(SelfIntroductionActivity.class, nextStarted(profile.get())).setup().get();
        type(intro, R.id.et_self_introduction, "爱看新闻");
        clickRightTitle(intro);
        // The introduction screen finishes only after its save has been answered, so waiting for
        // it to finish is enough before checking both copies and the RESULT_OK result.
        TestServer.idleUntil(intro::isFinishing);
        assertEquals("爱看新闻", user.intro);
        assertEquals("爱看新闻", storedUser().intro);
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertEquals("爱看新闻", shadowOf(intro).getResultIntent().getStringExtra("result"));

        profile.pause().resume();
        assertEquals("爱看新闻", text(profile.get(), R.id.tv_self_introduction));
    }

    @Test
    public void theGenderIsPicked() {
        Store.User user = loggedIn("13612340024");
        CompleteProfileActivity profile = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // A new user shows 男. Picker value 1 is 女, and the row's sex becomes 0 for it, as the
        // assertions trace.
        assertEquals("男", text(profile, R.id.tv_gender));
        click(profile, R.id.gender);
        GenderPicker picker = (GenderPicker) ShadowDialog.getLatestDialog();
        picker.getNumberPicker().setValue(1);
        picker.findViewById(R.id.alert_positive).performClick();
        TestServer.idleUntil(() -> storedUser().sex == 0);
        assertEquals(0, user.sex);
        assertEquals("女", text(profile, R.id.tv_gender));
    }

    @Test
    public void theBirthdaySetsTheAge() {
        Store.User user = loggedIn("13612340025");
        CompleteProfileActivity profile = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // The picker's months are 0-based, so month 4 is May.
        pickBirthday(profile, 1990, 4, 20);
        // The local row keeps the date unpadded (1990-5-20) while the server's copy is padded
        // (1990-05-20), and both forms are asserted.
        TestServer.idleUntil(() -> "1990-5-20".equals(storedUser().birthday));
        assertEquals("1990-05-20", user.birthday);
        // The expected age is the whole years from that birthday to today, computed at run time so
        // the check holds in any year.
        String age = String.valueOf(java.time.Period.between(java.time.LocalDate.of(1990, 5, 20), java.time.LocalDate.now()).getYears());
        assertEquals(age, storedUser().age);
        assertEquals(age, text(profile, R.id.tv_age));
    }

    @Test
    public void aPicturePickedAfterABirthdayChangeIsUploadedAsTheAvatar() {
        Store.User user = loggedIn("13612340026");
        Store store = TestServer.store();
        List<String> before = new ArrayList<>(store.uploads().keySet());
        String oldAvatar = user.avatar;
        // Grants read permission, marks storage mounted and registers a 40×40 PNG for the chosen
        // content URI, so the screen can read the picture's bytes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        CompleteProfileActivity profile = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // Month 2 is March, so the row should hold 1991-3-3. The birthday edit completes before
        // the avatar is picked, so the upload follows another edit on the same screen.
        pickBirthday(profile, 1991, 2, 3);
        TestServer.idleUntil(() -> "1991-3-3".equals(storedUser().birthday));

        click(profile, R.id.avatar);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_profile_choose_picture).performClick();
        // Choosing a picture starts an ACTION_PICK for result. receiveResult hands back the
        // registered URI as the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        TestServer.idleUntil(() -> !oldAvatar.equals(storedUser().avatar));
        // The upload names taken before are removed, leaving only files added during this test.
        // Exactly one must be new, and the avatar URL on both copies must end with its path.
        List<String> uploads = new ArrayList<>(store.uploads().keySet());
        uploads.removeAll(before);
        assertEquals(1, uploads.size());
        assertTrue(user.avatar.endsWith("/file/uploads/" + uploads.get(0)));
        assertEquals(user.avatar, storedUser().avatar);
    }
}
