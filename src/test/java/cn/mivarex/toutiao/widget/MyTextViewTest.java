/*
 * Checks that setSpecifiedTextsColor marks each non-overlapping match of a keyword with a
 * foreground colour span, and that an empty keyword changes nothing.
 */
package cn.mivarex.toutiao.widget;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyTextViewTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own view, though calls
     * within one test share it.
     */
    private final MyTextView mView = new MyTextView(RuntimeEnvironment.getApplication(), null);

    private String colored(String text, String key) {
        mView.setSpecifiedTextsColor(text, key, Color.RED);
        Spanned spanned = (Spanned) mView.getText();
        StringBuilder sb = new StringBuilder();
        // Every span must carry the requested colour; start and end offsets are collected as
        // "start-end" pairs.
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            assertEquals(Color.RED, span.getForegroundColor());
            sb.append(spanned.getSpanStart(span)).append('-').append(spanned.getSpanEnd(span)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void everyMatchOfTheKeywordIsColouredWithoutOverlaps() {
        assertEquals("0-2 4-6", colored("新闻头条新闻", "新闻"));
        // "aaa" with "aa" yields only 0-2: the search carries on after the end of a match, so a
        // match cannot start inside another.
        assertEquals("0-2", colored("aaa", "aa"));
        assertEquals("0-1 2-3", colored("abab", "a"));
        assertEquals("", colored("abc", "x"));
    }

    @Test
    public void anEmptyKeywordLeavesTheTextAsItWas() {
        mView.setText("原来的标题");
        // Not even the new text is set, so the old title stays.
        mView.setSpecifiedTextsColor("新的标题", "", Color.RED);
        assertEquals("原来的标题", mView.getText().toString());
    }
}
