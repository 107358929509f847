package cn.mivarex.toutiao.listener;

/**
 * Told when the check image of a list row is tapped.
 */
public interface CheckListener {
    void onClickCheckImgListener();
}
