package cn.mivarex.uikit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.mivarex.toutiao.R;

/**
 * A one-line tip shown at the top of a list. It stays hidden until show() is called and hides
 * itself again after HIDE_DELAY milliseconds.
 */
public class TipView extends TextView {

    private static final long HIDE_DELAY = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#D6E9F6"));
        }
        setVisibility(GONE);
    }

    /** Shows the network-error tip. */
    public void show() {
        show(getContext().getString(R.string.tip_network_error));
    }

    public void show(String text) {
        setText(text);
        setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }
}
