/*
 * Declares a separate holder type that adds nothing to BaseRVAdapter.BaseViewHolder, passing the
 * item view and click listener up unchanged.
 */
package cn.mivarex.toutiao.ui.adapter.holder;

import android.view.View;

import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.ui.adapter.base.BaseRVAdapter;

public class ThreeImgHolder extends BaseRVAdapter.BaseViewHolder {
    public ThreeImgHolder(View itemView, RVItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
