/*
 * Builds the search start screen: a header of tappable tags and a list of past searches, both
 * taken from the "Data" and "History" arguments. onViewCreated binds the list and builds the
 * header and clear-all footer only when arguments exist; initView then attaches the history
 * adapter and the click handling. Tags and history rows either open a screen directly or hand
 * their text to the host. Each handler casts getActivity() to SearchMainActivity, so that must be
 * the host. Deletions are applied to the activity first and then to the adapter.
 */
package com.evlelio.concert.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlelio.R;
import com.evlelio.concert.activity.SearchMainActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.SearchHistoryAdapter;
import com.evlelio.concert.bean.SearchTagItem;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.utilitylib.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchTagFragment extends BaseFragment {

    private FlowLayout mTagLayout;
    private SearchHistoryAdapter mHistoryAdapter;
    private List<SearchTagItem> mTagList;
    private View mHeaderView, mFooterView, mDivider;
    private TextView mTvClearAllHistory;    // 清除全部历史记录
    private ArrayList<String> mHistoryList;

    @Bind(R.id.lv_history_content)
    ListView mLvHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_tag, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle bd = getArguments();
        if (bd != null) {
            mTagList = bd.getParcelableArrayList("Data");
            mHistoryList = bd.getStringArrayList("History");

            // Header and footer are added here, before initView calls setAdapter, because older
            // ListView versions accept them only in that order. When arguments exist they must
            // carry "Data", which initHeader iterates.
            initHeader();
        }

        initView();
    }

    private void initHeader() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderView = layoutInflater.inflate(R.layout.layout_search_tag_header, null);
        mTagLayout = (FlowLayout) mHeaderView.findViewById(R.id.fl_tag_content);
        mLvHistory.addHeaderView(mHeaderView);

        mFooterView = layoutInflater.inflate(R.layout.layout_search_tag_footerview, null);
        mTvClearAllHistory = (TextView) mFooterView.findViewById(R.id.tv_clear_all);
        mDivider = mFooterView.findViewById(R.id.view_clear_divider);
        // Clear-all empties both the activity's stored history and the adapter, then removes the
        // footer so the button disappears along with the entries.
        mTvClearAllHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchMainActivity) getActivity()).delAllHistory();
                mHistoryAdapter.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mLvHistory.removeFooterView(mFooterView);
            }
        });
        mLvHistory.addFooterView(mFooterView);

        mTagLayout.removeAllViews();
        Context context = getActivity();
        for (SearchTagItem item : mTagList) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_search_tag, null);
            TextView tag = (TextView) view.findViewById(R.id.tv_tag);

            tag.setText(item.getName());
            tag.setTag(item);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchTagItem item = (SearchTagItem) v.getTag();
                    // "playid" opens the concert page with href as its id, "href" opens
                    // WebActivity at that address, and any other type passes the tag name to
                    // callbackString.
                    if ("playid".equals(item.getHreftype())) {
                        Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                        concertDetail.putExtra("CONCERT_ID", item.getHref());
                        concertDetail.putExtra("CONCERT_TITLE", item.getName());
                        startActivity(concertDetail);
                    } else if ("href".equals(item.getHreftype())) {
                        Intent web = new Intent(getActivity(), WebActivity.class);
                        web.putExtra("TOPICURL", item.getHref());
                        web.putExtra("TOPICTITLE", item.getName());
                        startActivity(web);
                    } else {
                        ((SearchMainActivity) getActivity()).callbackString(item.getName());
                    }
                }
            });
            mTagLayout.addView(view);
        }
    }

    private void initView() {
        mHistoryAdapter = new SearchHistoryAdapter(getActivity());
        mHistoryAdapter.setOnClickDel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button's tag is read as the adapter position of its row; the footer
                // is removed once that row was the last one.
                int position = (int) v.getTag();
                ((SearchMainActivity) getActivity()).delHistory(position);
                mHistoryAdapter.remove(position);
                if (mHistoryAdapter.getCount() <= 0) {
                    mLvHistory.removeFooterView(mFooterView);
                }
                mHistoryAdapter.notifyDataSetChanged();
            }
        });
        mLvHistory.setAdapter(mHistoryAdapter);
        if (mHistoryList != null && mHistoryList.size() > 0) {
            mHistoryAdapter.refreshAdd(mHistoryList);
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            // The null check covers the case with no arguments, where no footer was built.
            // INVISIBLE keeps the footer's height while hiding its contents.
            if (mTvClearAllHistory != null) {
                mTvClearAllHistory.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.INVISIBLE);
            }
        }

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the header added, position 0 is the tag header, so history entry i sits at
                // list position i + 1; for example, a tap on position 3 sends adapter item 2.
                if (position != 0) {
                    ((SearchMainActivity) getActivity()).callbackString((String) mHistoryAdapter.getItem(position - 1));
                }
            }
        });
    }
}
