package cn.mivarex.toutiao.ui.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.ui.activity.mine.LoginActivity;
import cn.mivarex.toutiao.ui.fragment.HomeFragment;
import cn.mivarex.toutiao.ui.fragment.MineFragment;
import cn.mivarex.toutiao.ui.fragment.VideoFragment;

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
        assertFalse(activity.findViewById(R.id.lly_my).isSelected());

        Screen.tap(activity.findViewById(R.id.lly_home));
        assertTrue(shown(activity) instanceof HomeFragment);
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
}
