package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {
    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST the list
        // measures every row and takes its full content height, so it can sit inside a scrolling
        // parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private int mPosition;//用来记录被按下的item

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN://触摸屏幕时刻执行

                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());//获取当前被触摸的item的position
                return super.dispatchTouchEvent(ev);//将事件交给listView处理

            // Moves are swallowed here and never reach ListView, so the list itself cannot scroll.
            case MotionEvent.ACTION_MOVE://不要将事件交给listView处理

                return true;

            // A cancel always reaches ListView, so it resets its touch state and drops its pending
            // tap and long-press callbacks.
            case MotionEvent.ACTION_CANCEL:
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP://响应抬起事件

                int newMPosition = pointToPosition((int) ev.getX(), (int) ev.getY());//获取抬起手指瞬间的item
                // If the finger is lifted over a different row than at ACTION_DOWN, or off any
                // row, clear the pressed state and swallow the event so no item click fires.
                // Over the same row the release is passed on once.
                if (newMPosition != mPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                }else {
                    return super.dispatchTouchEvent(ev);
                }
        }
        return super.dispatchTouchEvent(ev);
    }
}
