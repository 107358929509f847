// Plain stand-in for the JieCao video player library (a media player is not rebuilt): it plays nothing.
// A player keeps its url, title, state and position; the one the user started is the current one.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    public int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected Object[] objects;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the url and the title (objects[0]); a new url stops this player. */
    public void setUp(String url, int screen, Object... objects) {
        if (url == null ? this.url != null : !url.equals(this.url)) {
            reset();
        }
        this.url = url;
        this.objects = objects;
    }

    /** Makes this the current player, stopping the one before. */
    protected void startVideo() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null && current != this) {
            current.reset();
        }
        currentState = CURRENT_STATE_PLAYING;
        JCVideoPlayerManager.setCurrentJcvd(this);
    }

    /** Back to the state before start. */
    protected void reset() {
        currentState = CURRENT_STATE_NORMAL;
        if (JCVideoPlayerManager.getCurrentJcvd() == this) {
            JCVideoPlayerManager.setCurrentJcvd(null);
        }
    }

    public void onAutoCompletion() {
        reset();
    }

    /** There is no full screen to leave, so the back key is never taken. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null) {
            current.reset();
        }
    }

    /** Would turn a playing video to full screen as the device turns; there is none. */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
