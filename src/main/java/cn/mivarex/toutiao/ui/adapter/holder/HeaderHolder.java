/*
 * Declares a separate holder type with no behaviour of its own, handing the item view and click
 * listener unchanged to BaseRVAdapter.BaseViewHolder.
 */
package cn.mivarex.toutiao.ui.adapter.holder;

import android.view.View;

import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.ui.adapter.base.BaseRVAdapter;

public class HeaderHolder extends BaseRVAdapter.BaseViewHolder {
    public HeaderHolder(View itemView, RVItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
