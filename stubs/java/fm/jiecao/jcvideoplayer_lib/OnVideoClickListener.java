// Plain stand-in for the JieCao video player library (a media player is not rebuilt): it plays nothing.
package fm.jiecao.jcvideoplayer_lib;

/** Told when the user taps a player's start button. */
public interface OnVideoClickListener {
    void onVideoClickToStart();
}
