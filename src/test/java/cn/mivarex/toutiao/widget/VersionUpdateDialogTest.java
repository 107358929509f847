/*
 * Checks the two modes of the version dialog after show(). With the flag true and the up-to-date
 * message, the update button and the new-version title are gone and the message shows as given.
 * With the flag false and a release note, the title is visible and the update and close controls
 * each reach their own listener method.
 */
package cn.mivarex.toutiao.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateDialogTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void upToDateMessageHidesTheUpdateButtonAndTitle() {
        // The flag true selects the up-to-date mode; the last assertion expects this resource's
        // text in the message view unchanged.
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, activity.getString(R.string.version_message), true);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.button_version_update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_find_new_version).getVisibility());
        assertEquals("当前已是最新版本", ((TextView) dialog.findViewById(R.id.tv_new_version_message)).getText().toString());
    }

    @Test
    public void releaseNoteShowsTheUpdateButtonThatReachesTheListener() {
        final List<String> calls = new ArrayList<>();
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, "1.修复已知问题", false);
        dialog.setClicklistener(new VersionUpdateDialog.ClickListenerInterface() {
            @Override
            public void onUpdate() {
                calls.add("update");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        dialog.show();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_find_new_version).getVisibility());
        // Update is clicked first, then close, so the recorded order shows that each control calls
        // its own callback.
        dialog.findViewById(R.id.button_version_update).performClick();
        dialog.findViewById(R.id.iv_version_dialog_close).performClick();
        assertEquals("[update, close]", calls.toString());
    }
}
