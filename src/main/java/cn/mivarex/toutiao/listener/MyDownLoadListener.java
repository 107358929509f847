package cn.mivarex.toutiao.listener;

/**
 * Progress of a download in percent, 0 to 100; 100 means finished.
 */
public interface MyDownLoadListener {
    void onProgress(float progress);
}
