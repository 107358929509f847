/*
 * Binds top-level comments for a BaseQuickAdapter list: a rounded avatar, the user name, content
 * decoded by OtherUtils.unicode2String, and a short time. Replies in optList go into a nested
 * ListView backed by a new CommentChildListAdapter on each bind. With more than two replies, only
 * the first two show, and tapping tv_open_all swaps in the full list. With one or two replies, all
 * show and tv_open_all is hidden. With none, both the nested list and tv_open_all are hidden.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentListBean.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentListBean.DataBean commentData) {
        TextView tvContent = helper.getView(R.id.tv_content);
        // Read again on each bind so a changed TEXT_SIZE setting reaches recycled rows.
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        tvContent.setTextSize(textSize);
        GlideUtils.loadRound(mContext, commentData.avatar, helper.getView(R.id.iv_avatar));
        helper
                .setText(R.id.tv_name, commentData.userName)
                .setText(R.id.tv_content, OtherUtils.unicode2String(commentData.contentText))
                .setText(R.id.tv_time, DateUtils.getShortTime(commentData.commentDate));
        // Each branch sets visibility explicitly because a recycled row may still show the reply
        // state of the comment it held before.
        if (ListUtils.isEmpty(commentData.optList)) {
            helper.getView(R.id.tv_open_all).setVisibility(View.GONE);
            helper.getView(R.id.comment_child_list).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.comment_child_list).setVisibility(View.VISIBLE);
            ListView listView = helper.getView(R.id.comment_child_list);
            // This is the same list instance the child adapter reads, so the click handler can
            // clear it, refill it and notify without building a new adapter.
            final List<CommentListBean.DataBean.OpCommentList> opCommentLists = new ArrayList<>();
            final CommentChildListAdapter adapter = new CommentChildListAdapter(mContext, opCommentLists);
            // Example: with five replies, replies 0 and 1 show first, and one tap expands the list
            // to all five.
            if (commentData.optList.size() > 2) {
                opCommentLists.add(commentData.optList.get(0));
                opCommentLists.add(commentData.optList.get(1));
                helper.getView(R.id.tv_open_all).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_open_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d(TAG, "opCommentLists.size():" + opCommentLists.size());
                        // Hiding the control after the first tap means the list can be expanded
                        // only once per bind.
                        helper.getView(R.id.tv_open_all).setVisibility(View.GONE);
                        opCommentLists.clear();
                        opCommentLists.addAll(commentData.optList);
                        adapter.notifyDataSetChanged();

                    }
                });
            } else {
                opCommentLists.addAll(commentData.optList);
                helper.getView(R.id.tv_open_all).setVisibility(View.GONE);
            }
            // Attached after opCommentLists is filled, so the nested list shows either two replies
            // or all of them from its first layout.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
