package cn.mivarex.toutiao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    private int downX;

    private int downY;

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            // The down position is recorded and the event passed on, so the page still sees the
            // press start.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Every move is consumed and not passed to the WebView, so the page never scrolls
                // or drags.
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel always reaches the WebView, so it drops its touch state.
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // A release at exactly the same integer coordinates counts as a tap and is passed
                // on once. Any offset, even 1 px, clears the pressed state and swallows the release.
                if (downX == (int) ev.getX() && downY == (int) ev.getY()) {
                    //没有移动，认为是点击事件，不拦截
                    return super.dispatchTouchEvent(ev);
                } else {
                    //有移动，拦截事件
                    setPressed(false);
                    invalidate();
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
