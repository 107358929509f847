// Plain stand-in for the JieCao video player library (a media player is not rebuilt): it plays nothing.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {
    private static final JCMediaManager INSTANCE = new JCMediaManager();

    /** Nothing is ever played, so there is no media player. */
    public MediaPlayer mediaPlayer;

    public static JCMediaManager instance() {
        return INSTANCE;
    }
}
