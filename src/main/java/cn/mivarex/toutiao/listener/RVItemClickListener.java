package cn.mivarex.toutiao.listener;

import android.view.View;

/**
 * Told that a RecyclerView row was tapped.
 */
public interface RVItemClickListener {
    void onItemClick(View v, int position);
}
