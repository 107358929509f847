// Plain stand-in for the JieCao video player library (a media player is not rebuilt): it plays nothing.
// The standard player: a thumbnail, a title, a start button and a tiny-window back button.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public TextView titleTextView;
    public ImageView thumbImageView;
    public ImageView tinyBackImageView;
    protected ImageView startButton;
    private int mPosition;
    private OnVideoClickListener mOnVideoClickListener;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setVisibility(GONE);
        addView(tinyBackImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        startButton.setOnClickListener(v -> {
            if (mOnVideoClickListener != null) {
                mOnVideoClickListener.onVideoClickToStart();
            }
            startVideo();
        });
    }

    /** Visibility of: top bar (title), bottom bar, start button, loading, thumbnail, cover, bottom progress. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        // In this stub only the title, start button and thumbnail take the visibility asked for;
        // bottomCon, loadingPro, coverImg and bottomPro are ignored, unlike JieCao's player, which
        // also shows or hides its bottom bar, loading bar, cover and bottom progress.
        titleTextView.setVisibility(topCon);
        startButton.setVisibility(startBtn);
        thumbImageView.setVisibility(thumbImg);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
    }

    @Override
    protected void startVideo() {
        super.startVideo();
        startButton.setVisibility(GONE);
        thumbImageView.setVisibility(GONE);
    }

    @Override
    protected void reset() {
        super.reset();
        startButton.setVisibility(VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
    }

    /** The adapter position of the row that holds this player. */
    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }
}
