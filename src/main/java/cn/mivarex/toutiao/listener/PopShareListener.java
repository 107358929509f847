package cn.mivarex.toutiao.listener;

/**
 * Told where to share: 3 WeChat moments, 2 WeChat, 1 QQ.
 */
public interface PopShareListener {
    void onClickShare(int shareType);
}
