/*
 * Binds each comment row: avatar, name, decoded content at the saved text size, and a short time,
 * then a nested list of its replies. The replies are shown through a copy of the comment's list
 * trimmed to two, so the comment's own list stays whole and the tv_open_all tap can refill the
 * copy from it. Rows are recycled, so every view the reply branch may change is reset first.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.ui.adapter.news.NewsDetailCommentChildListAdapter;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a news detail, as CommentAdapter shows them: the first two replies, and all of
 * them after a tap on tv_open_all.
 */
public class NewsDetailCommentAdapter extends BaseQuickAdapter<NewsDetail.DataBean.CommentListBean, BaseViewHolder> {

    private Context mContext;

    public NewsDetailCommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<NewsDetail.DataBean.CommentListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewsDetail.DataBean.CommentListBean comment) {
        ((TextView) helper.getView(R.id.tv_content)).setTextSize(PreUtils.getInt("TEXT_SIZE", 18));
        GlideUtils.loadRound(mContext, comment.avatar, helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, comment.userName)
                .setText(R.id.tv_content, OtherUtils.unicode2String(comment.contentText))
                .setText(R.id.tv_time, DateUtils.getShortTime(comment.commentDate));
        final View openAll = helper.getView(R.id.tv_open_all);
        ListView listView = helper.getView(R.id.comment_child_list);
        // Reset for recycled rows: a row that showed the button for a long thread must not keep
        // it.
        openAll.setVisibility(View.GONE);
        if (ListUtils.isEmpty(comment.optList)) {
            listView.setVisibility(View.GONE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        // A copy, so trimming and refilling never touch comment.optList. Example: five replies
        // give a copy of five, which is cut to indexes 0 and 1; the tap refills it with all five.
        final List<NewsDetail.DataBean.CommentListBean.OpCommentList> replies = new ArrayList<>(comment.optList);
        final NewsDetailCommentChildListAdapter adapter = new NewsDetailCommentChildListAdapter(mContext, replies);
        if (replies.size() > 2) {
            // subList(...).clear() removes the whole tail from the copy in one step.
            replies.subList(2, replies.size()).clear();
            openAll.setVisibility(View.VISIBLE);
            // The listener is set only when there are more than two replies. In every other case
            // the button stays gone and cannot be tapped.
            openAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAll.setVisibility(View.GONE);
                    replies.clear();
                    replies.addAll(comment.optList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The adapter is set after the trim, so the first layout already shows two rows and needs
        // no notify.
        listView.setAdapter(adapter);
    }
}
