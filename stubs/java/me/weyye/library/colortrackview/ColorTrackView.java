// Replacement of the ColorTrackTabLayout library's ColorTrackView, written from the app's calls.
package me.weyye.library.colortrackview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A line of text drawn in two colours: the part the progress (0..1) covers is in the change colour,
 * the rest in the origin colour. Direction 0 covers from the left, 1 from the right.
 */
public class ColorTrackView extends View {
    private static final int DIRECTION_LEFT = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mTextOriginColor = Color.BLACK;
    private int mTextChangeColor = Color.RED;
    private float mProgress;
    private int mDirection = DIRECTION_LEFT;

    public ColorTrackView(Context context) {
        super(context);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** The text size in pixels. */
    public void setTextSize(int px) {
        mPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextChangeColor(int color) {
        mTextChangeColor = color;
        invalidate();
    }

    public void setTextOriginColor(int color) {
        mTextOriginColor = color;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = mPaint.measureText(mText);
        float startX = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2;
        float split = mDirection == DIRECTION_LEFT
                ? startX + textWidth * mProgress : startX + textWidth * (1 - mProgress);
        // Left of the split is changed for direction 0, right of it for direction 1.
        drawPart(canvas, startX, baseline, 0, split,
                mDirection == DIRECTION_LEFT ? mTextChangeColor : mTextOriginColor);
        drawPart(canvas, startX, baseline, split, getWidth(),
                mDirection == DIRECTION_LEFT ? mTextOriginColor : mTextChangeColor);
    }

    private void drawPart(Canvas canvas, float x, float y, float left, float right, int color) {
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        mPaint.setColor(color);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }
}
