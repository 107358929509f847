/*
 * Declares a separate holder type without fields or binding logic, passing the item view and click
 * listener directly to BaseRVAdapter.BaseViewHolder.
 */
package cn.mivarex.toutiao.ui.adapter.holder;

import android.view.View;

import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.ui.adapter.base.BaseRVAdapter;

public class VideoHolder extends BaseRVAdapter.BaseViewHolder {
    public VideoHolder(View itemView, RVItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
