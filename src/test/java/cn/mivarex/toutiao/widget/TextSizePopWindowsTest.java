/*
 * Drives the text-size popup inside a Robolectric activity. A size stored under TEXT_SIZE picks
 * the pre-checked radio button, and each confirm click reports the chosen size to the listener. A
 * click on the translucent backdrop closes the popup and reports a dismiss. Both callbacks append
 * to one list, so the last assertion checks the order of all callbacks at once.
 */
package cn.mivarex.toutiao.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.utils.PreUtils;

@RunWith(RobolectricTestRunner.class)
public class TextSizePopWindowsTest {

    @Test
    public void preCheckedFromTheStoredSizeAndConfirmsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stored before the popup is built, so the pre-check asserted below has the stored value
        // to go by: 22 must show as the big button.
        PreUtils.putInt("TEXT_SIZE", 22);
        final List<String> calls = new ArrayList<>();
        TextSizePopWindows pop = new TextSizePopWindows(activity);
        pop.setOnItemClickListener(new TextSizePopWindows.OnItemClickListener() {
            @Override
            public void onConfirm(int size) {
                calls.add(String.valueOf(size));
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        // Shown first, so the backdrop click has an open popup to close and isShowing() can turn
        // false.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View view = pop.getContentView();
        assertTrue(((RadioButton) view.findViewById(R.id.text_btn_big)).isChecked());

        // Confirming with nothing changed reports the stored 22. Picking small and confirming then
        // reports 14, and the big button loses its check.
        view.findViewById(R.id.text_size_confirm).performClick();
        view.findViewById(R.id.text_btn_small).performClick();
        view.findViewById(R.id.text_size_confirm).performClick();
        assertFalse(((RadioButton) view.findViewById(R.id.text_btn_big)).isChecked());
        // the backdrop closes it
        view.findViewById(R.id.linearLayout_translucent).performClick();
        assertFalse(pop.isShowing());
        // The list holds two confirms and one dismiss, in click order, so confirming adds no
        // dismiss entry of its own.
        assertEquals("[22, 14, dismiss]", calls.toString());
    }
}
