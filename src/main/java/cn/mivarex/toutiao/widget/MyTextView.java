/*
 * Extends the AppCompat TextView with one helper that shows a string with every non-overlapping
 * occurrence of a keyword drawn in a given color.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends AppCompatTextView {

    private static final String TAG = "MyTextView";

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置文字中指定的关键字的颜色
     *
     * @param str   要显示的文字
     * @param key   关键字
     * @param color 关键字的颜色
     */
    public void setSpecifiedTextsColor(String str, String key, int color) {
        // A null or empty key leaves the current text unchanged.
        if (TextUtils.isEmpty(key)) {
            Log.d(TAG, "setSpecifiedTextsColor: 关键字为空");
            return;
        }
        Log.d(TAG, "setSpecifiedTextsColor: 关键字为" + key);
        SpannableStringBuilder ssb;
        int start;
        List<Integer> list = new ArrayList<>();
        ssb = new SpannableStringBuilder(str);
        //记录关键字的起始位置
        int startIndex = 0;
        String string = str;
        int keyLength = key.length();
        // Searches the remaining tail of str and adds startIndex to turn each hit into an index in
        // str, then resumes right after the match. For example, "abab ab" with key "ab" yields 0,
        // 2 and 5, while "aaa" with key "aa" yields only 0.
        do {
            start = string.indexOf(key);
            if (start != -1) {
                start = start + startIndex;
                list.add(start);
                startIndex = start + keyLength;
                string = str.substring(startIndex);
            }
        } while (start != -1);
        //为每处关键字设置颜色
        for (Integer index : list) {
            // Each occurrence gets its own span object, because setting the same span again would
            // only move it. The exclusive flags keep text inserted at either edge uncolored.
            ssb.setSpan(new ForegroundColorSpan(color), index, index + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //设置文本
        setText(ssb);
    }

}
