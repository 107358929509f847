package cn.mivarex.toutiao.listener;

/**
 * Told which item of a list is to be deleted.
 */
public interface DelListener {
    void del(int position);
}
