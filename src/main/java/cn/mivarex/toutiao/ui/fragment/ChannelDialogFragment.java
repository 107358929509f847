/*
 * Full-screen dialog for editing channels. A four-column grid shows a "my channels" header, the
 * selected channels, an "add channel" header and then the unselected channels, all held in mDatas.
 * Drag events arrive through OnChannelDragListener. Each one reorders mDatas, notifies the
 * adapter, and reports the move to the OnChannelListener with grid indexes converted to indexes in
 * the caller's selected or unselected lists. Callers create the dialog with newInstance, which
 * stores both lists in the arguments; processLogic reads them once the views are bound.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.ItemDragHelperCallBack;
import cn.mivarex.toutiao.listener.OnChannelDragListener;
import cn.mivarex.toutiao.listener.OnChannelListener;
import cn.mivarex.toutiao.model.entity.Channel;
import cn.mivarex.toutiao.ui.adapter.ChannelAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Flat list behind the grid, built with the first header at index 0, so selected channel k
     * starts at grid index k + 1.
     */
    private List<Channel> mDatas = new ArrayList<>();

    private DialogInterface.OnDismissListener mOnDismissListener;
    private OnChannelListener mOnChannelListener;

    private ItemTouchHelper mHelper;

    private ChannelAdapter mAdapter;

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }


    /**
     * Default constructor. Sub classes must have a default constructor
     * In case the instance is killed, the system will recreate the instance with the
     * default constructor and restore its state from the Bundle saved in onSaveInstanceState(Bundle)
     */
    public ChannelDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme_Black_NoTitleBar makes the dialog fill the screen with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog is null when the fragment is not shown as a dialog, so the slide animation is
        // applied only in dialog mode.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_channel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before processLogic, which uses mRecyclerView.
        ButterKnife.bind(this, view);
        processLogic();
    }

    public static ChannelDialogFragment newInstance(List<Channel> dataSelected, List<Channel> dataUnselected) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // The lists are cast to Serializable, so callers must pass List implementations that are
        // serializable, such as ArrayList.
        bundle.putSerializable("dataSelected", (Serializable) dataSelected);
        bundle.putSerializable("dataUnselected", (Serializable) dataUnselected);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets on each channel the item type ChannelAdapter uses for its row: 3 for selected, 4 for
     * unselected.
     */
    private void setDataType(List<Channel> data, int dataType) {
        for (int i = 0; i < data.size(); i++) {
            Channel channel = data.get(i);
            channel.setItemType(dataType);
        }
    }

    private void processLogic() {

        // The type-1 header goes first, which puts every selected channel one index later in the
        // grid than in dataSelected.
        mDatas.add(new Channel(1, getString(R.string.my_channel), getString(R.string.adjust_channel_order), ""));

        // 为已选和未选频道设置条目类型
        Bundle arguments = getArguments();
        // Requires the arguments set by newInstance.
        List<Channel> dataSelected = (List<Channel>) arguments.getSerializable("dataSelected");
        List<Channel> dataUnselected = (List<Channel>) arguments.getSerializable("dataUnselected");

        setDataType(dataSelected, 3);
        setDataType(dataUnselected, 4);

        mDatas.addAll(dataSelected);
        // The second header sits right after the selected channels, at index mySize + 1. With 5
        // selected channels, it is at 6 and the first unselected channel is at 7.
        mDatas.add(new Channel(2, getString(R.string.add_channel), getString(R.string.click_to_add_channel), ""));
        mDatas.addAll(dataUnselected);


        // 创建一个adapter
        mAdapter = new ChannelAdapter(mDatas);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // 频道条目占一格, 标题占整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                // Types 3 and 4 take one of the four columns. Headers and any other type take all
                // four, so each header fills its own row.
                return viewType == 3 || viewType == 4 ? 1 : 4;
            }
        });

        // 创建一个拖曳控制器,并设置回调事件
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        // mHelper must exist before the adapter can report a drag start, since onStarDrag calls
        // it.
        mHelper = new ItemTouchHelper(callBack);

        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);
    }

    @OnClick(R.id.icon_collapse)
    public void onClick(View view) {
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            // Forwards the dismissal after the base class has handled it. Nothing is forwarded
            // when no listener was set.
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStarDrag(BaseViewHolder holder) {
        KLog.i("开始拖动");
        mHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        if (mOnChannelListener != null) {
            // Both positions are grid indexes inside the selected block. Subtracting 1 for the
            // header gives indexes into the caller's list; for example, grid 3 to 1 becomes 2 to
            // 0.
            mOnChannelListener.onItemMove(starPos - 1, endPos - 1);
        }
        onMove(starPos, endPos);
    }

    /**
     * Removes at starPos, then inserts at endPos in the shortened list, the same move
     * notifyItemMoved describes. For example, [A,B,C,D] with 1 to 3 gives [A,C,D,B].
     */
    private void onMove(int starPos, int endPos) {

        Channel channel = mDatas.get(starPos);

        mDatas.remove(starPos);
        mDatas.add(endPos, channel);

        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // The local move runs first, so getMyChannelSize is read after the channel has joined the
        // selected block. If that count includes it (5 selected plus the new one gives 6), a drag
        // from grid 8 reports 8 - 1 - 6 = 1, its old unselected index.
        onMove(starPos, endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(starPos - 1 - mAdapter.getMyChannelSize(), endPos - 1);
        }
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        onMove(starPos, endPos);
        if (mOnChannelListener !=null){
            // Read after the move, so if the count has dropped from 5 to 4, the first unselected
            // slot is grid 6, and 6 - 2 - 4 = 0 gives unselected index 0.
            mOnChannelListener.onMoveToOtherChannel(starPos - 1, endPos - 2 - mAdapter.getMyChannelSize());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
