/*
 * Drives the news search screen: it shows saved search history until a query runs, then swaps to a
 * tabbed result area of three list fragments. A query can come from the keyboard search key, the
 * search button or a tapped history entry. Each is broadcast as a SearchEvent on the default
 * EventBus. Typed queries are also stored under "KEYWORDS" and moved to the front of the history,
 * which is then refreshed in the grid and saved as JSON in preferences. initView must run after
 * ButterKnife.bind because every listener it sets touches the bound views.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.model.event.SearchEvent;
import cn.mivarex.toutiao.ui.adapter.news.SearchVpAdapter;
import cn.mivarex.toutiao.ui.adapter.search.SearchRvAdapter;
import cn.mivarex.toutiao.ui.fragment.SearchNewsListFragment;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    @Bind(R.id.img_black)
    ImageView imgBlack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @Bind(R.id.lly_search_history)
    LinearLayout llySearchHistory;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.lly_search_result)
    LinearLayout llySearchResult;
    @Bind(R.id.lly_search)
    LinearLayout llySearch;
    private SearchRvAdapter mAdapter;
    private String searchStr;//搜索的字符串
    private Gson mGson;
    private List<SearchNewsListFragment> mFragments;
    /**
     * Ordered newest first and saved as a JSON array of strings under "search_history".
     */
    private List<String> mSearchHistoryList = new ArrayList<>();//历史搜索记录


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        //初始显示历史记录
        llySearchHistory.setVisibility(View.VISIBLE);

        String str = PreUtils.getString("search_history", "");
        mGson = new Gson();
        List<String> strings = mGson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        // The field list is filled in place rather than replaced, so the adapter created below
        // holds the same instance that later searches edit.
        if (!ListUtils.isEmpty(strings)) {
            mSearchHistoryList.addAll(strings);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // other editor actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = etSearch.getText().toString().trim();
                    // The trimmed text is stored under "KEYWORDS" even when empty; an empty query
                    // changes nothing on screen apart from hiding the keyboard.
                    PreUtils.putString("KEYWORDS", searchStr);
                    if (!TextUtils.isEmpty(searchStr)) {
                        llySearchResult.setVisibility(View.VISIBLE);
                        llySearchHistory.setVisibility(View.GONE);
                        EventBus.getDefault().post(new SearchEvent(searchStr));

                        //添加到历史搜索记录
                        for (int i = 0; i < mSearchHistoryList.size(); i++) {
                            if (mSearchHistoryList.get(i).equals(searchStr)) {
                                mSearchHistoryList.remove(i);
                                // Stepping the index back after a removal rechecks the element
                                // that shifted into slot i, so every copy of the query goes; with
                                // ["a","b","a"] and query "a" the list becomes ["b"], then
                                // ["a","b"] after the insert at the front.
                                i--;
                            }
                        }
                        mSearchHistoryList.add(0, searchStr);
                        // Trimming comes after the insert, so the new query at index 0 is kept
                        // while the oldest entry falls off the end.
                        disposeSearchHistory();
                        mAdapter.notifyDataSetChanged();
                        PreUtils.putString("search_history", mGson.toJson(mSearchHistoryList));
                    }
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // A tapped history entry runs the search directly: it fills the field, moves the cursor to
        // the end and posts the event, but it neither writes "KEYWORDS" nor reorders or saves the
        // history.
        mAdapter = new SearchRvAdapter(this, mSearchHistoryList, new RVItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                llySearchResult.setVisibility(View.VISIBLE);
                llySearchHistory.setVisibility(View.GONE);
               etSearch.setText(mSearchHistoryList.get(position));
                etSearch.setSelection(mSearchHistoryList.get(position).length());
                EventBus.getDefault().post(new SearchEvent(mSearchHistoryList.get(position)));//通知更新fragment
            }
        });
        // Three columns lay the history entries out as a grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvSearchHistory.setLayoutManager(manager);
        rvSearchHistory.setAdapter(mAdapter);


        //初始化tabLayout
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.my_collection_all));
        titles.add(getString(R.string.my_collection_news));
        titles.add(getString(R.string.my_collection_video));
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titles.get(i)));
        }

        mFragments = new ArrayList<>();
        SearchNewsListFragment all = new SearchNewsListFragment();
        Bundle bundle = new Bundle();
        // Category ids -1, 1 and 2 line up with the titles all, news and video in the same order,
        // so tab i and fragment i match; the key is spelled "categroy_id" and any reader must use
        // that exact string.
        bundle.putInt("categroy_id", -1);
        all.setArguments(bundle);
        mFragments.add(all);

        SearchNewsListFragment paper = new SearchNewsListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("categroy_id", 1);
        paper.setArguments(bundle2);
        mFragments.add(paper);
        SearchNewsListFragment video = new SearchNewsListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("categroy_id", 2);
        video.setArguments(bundle3);
        mFragments.add(video);
        SearchVpAdapter adapter = new SearchVpAdapter(getSupportFragmentManager(), mFragments, titles);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
        // With three pages, a limit of two keeps every fragment alive whichever tab is shown, so
        // none is rebuilt on a switch.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs reposts the field's current text rather than searchStr, so an
                // edited but unsubmitted query, or an empty one, is what the new page's event
                // carries.
                String keyword = etSearch.getText().toString().trim();
                EventBus.getDefault().post(new SearchEvent(keyword));//通知更新fragment
            }
        });


    }


    @OnClick({R.id.img_black, R.id.img_delete, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_black:
                finish();
                break;
            case R.id.img_delete:
                mSearchHistoryList.clear();
                // Clearing empties the in-memory list and overwrites the stored JSON with null;
                // the grid is then refreshed from the empty list.
                PreUtils.putString("search_history", null);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_search:
                // This branch repeats the keyboard search path step for step; the two must be
                // changed together for both entry points to behave alike.
                searchStr = etSearch.getText().toString().trim();
                PreUtils.putString("KEYWORDS", searchStr);
                if (!TextUtils.isEmpty(searchStr)) {
                    llySearchResult.setVisibility(View.VISIBLE);
                    llySearchHistory.setVisibility(View.GONE);
                    EventBus.getDefault().post(new SearchEvent(searchStr));
                    //添加到历史搜索记录
                    for (int i = 0; i < mSearchHistoryList.size(); i++) {
                        if (mSearchHistoryList.get(i).equals(searchStr)) {
                            mSearchHistoryList.remove(i);
                            i--;
                        }
                    }
                    mSearchHistoryList.add(0, searchStr);
                    disposeSearchHistory();
                    mAdapter.notifyDataSetChanged();
                    PreUtils.putString("search_history", mGson.toJson(mSearchHistoryList));
                }
                //隐藏软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
        }
    }

    //处理历史记录只保存最近9条
    private void disposeSearchHistory() {
        // Acts only above nine entries; with ten, the loop reaches index 9, removes it, and the
        // size drops back to nine.
        if (mSearchHistoryList.size() > 9) {
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                if (i > 8) {
                    mSearchHistoryList.remove(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreUtils.putString("KEYWORDS", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent pairs this call with the onPause call below to time how long the screen is
        // shown.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // "KEYWORDS" is blanked here and in onDestroy, so the stored keyword lasts only while this
        // screen is in the foreground.
        PreUtils.putString("KEYWORDS", "");
    }
}
