/*
 * WebView that still lets the base class handle each touch but always reports the touch as not
 * consumed.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoTouchWebView extends WebView {

    public NoTouchWebView(Context context, AttributeSet attrs, int defStyleAttr,
                          boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public NoTouchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoTouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base call runs while the log message is built. Returning false for a DOWN means this
        // view does not claim the gesture, so the rest of it goes to the parents.
        Log.d("touchevent", "touchevent" + super.onTouchEvent(event));
        return false;
    }
}
