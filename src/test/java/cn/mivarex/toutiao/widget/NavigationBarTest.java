/*
 * Checks that NavigationBar reads its attributes into its child views, and that a right icon hides
 * the right title. It also checks that tapping back finishes the host activity.
 */
package cn.mivarex.toutiao.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mivarex.toutiao.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {
    /**
     * Built again for each test method, so the finish in one test does not carry over to another.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void readsItsAttributesIntoTheRightViews() {
        // buildAttributeSet feeds the attributes in as if they came from a layout file.
        NavigationBar bar = new NavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.navTitle, "我的收藏")
                .addAttribute(R.attr.rightTitle, "编辑")
                .addAttribute(R.attr.leftTitle, "返回")
                .addAttribute(R.attr.rightColor, "#ff0000")
                .addAttribute(R.attr.showLine, "true")
                .build());

        assertEquals("我的收藏", bar.getTitle());
        assertEquals("编辑", bar.getRightTitle().getText().toString());
        assertEquals("返回", bar.getmLeftTitle().getText().toString());
        // "#ff0000" becomes opaque red, 0xffff0000.
        assertEquals(0xffff0000, bar.getRightTitle().getCurrentTextColor());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.bottom_line).getVisibility());
        // The bar gives itself the navigation_bar id.
        assertEquals(R.id.navigation_bar, bar.getId());
    }

    @Test
    public void rightIconReplacesTheRightTitleAndBackClosesTheScreen() {
        NavigationBar bar = new NavigationBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightTitle, "编辑")
                .addAttribute(R.attr.rightImg, "@mipmap/nav_back_black")
                .build());

        // With rightImg set, the right title is hidden even though rightTitle was given, and the
        // more icon is shown; showLine is not set here, so the bottom line stays hidden.
        assertEquals(View.GONE, bar.getRightTitle().getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.bottom_line).getVisibility());
        // A tap on the back area must finish the activity the bar sits in.
        bar.findViewById(R.id.back_container).performClick();
        assertTrue(activity.isFinishing());
    }
}
