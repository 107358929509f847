/*
 * Callbacks that report a download's start, progress, finish and failure message.
 */
package cn.mivarex.toutiao.api;

public interface JsDownloadListener {
    void onStartDownload();
    void onProgress(int progress);
    void onFinishDownload();
    void onFail(String errorInfo);
}
