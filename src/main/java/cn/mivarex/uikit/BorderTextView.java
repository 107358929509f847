/*
 * Draws a rounded border, 1 dp wide with 3 dp corners, after the text, in the current text colour,
 * so the border follows colour state changes such as pressed or disabled.
 */
package cn.mivarex.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a rounded border drawn in its current text colour.
 */
public class BorderTextView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mRadius = 3 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so an inset of half its width keeps it
        // wholly inside the view; e.g. at density 3 the stroke is 3 px and the inset 1.5 px. The
        // scroll offsets are added because the canvas is translated by the scroll position before
        // onDraw.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        mPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
