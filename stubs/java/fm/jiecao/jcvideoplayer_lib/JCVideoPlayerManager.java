// Plain stand-in for the JieCao video player library (a media player is not rebuilt): it plays nothing.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    private static JCVideoPlayer sCurrentJcvd;

    /** The player the user last started, or null. */
    public static JCVideoPlayer getCurrentJcvd() {
        return sCurrentJcvd;
    }

    static void setCurrentJcvd(JCVideoPlayer player) {
        sCurrentJcvd = player;
    }
}
