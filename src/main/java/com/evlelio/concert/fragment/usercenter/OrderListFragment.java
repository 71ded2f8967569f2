/*
 * Shows the order list through a paged request cycle. refresh resets the page counters and hides
 * the list, and netRequest asks for the next page. Its listeners then either start the adapter
 * over with the first page or append a later one, and decide whether the load-more footer stays.
 * mRequest holds the one pending request; both listeners clear it, and loadMore does nothing while
 * it is set. The footer view, progress bar and text come from OrderBaseFragment through
 * initMoreLoading.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.activity.OrderDetailActivity;
import com.evlelio.concert.adapter.OrderListAdapter;
import com.evlelio.concert.bean.OrderAddressItem;
import com.evlelio.concert.bean.OrderItem;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.OrderListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's ticket orders, 10 per page, newest pages appended as the list scrolls. A
 * row opens the order detail for result through the hosting activity, which calls refresh() when
 * the order was changed there.
 */
public class OrderListFragment extends OrderBaseFragment {

    /**
     * Request code of the order detail; the hosting activity receives its result.
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = AppIntentGlobalName.REQUEST_CODE_ORDER_MANAGER_TO_ALL_ORDER;

    /**
     * Order status sent to ticket_order_list.php; 0 asks for orders of every status.
     */
    private static final int STATUS_ALL = 0;

    private ListView mListView;
    private LoadingView mLoadingView;
    private OrderListAdapter mAdapter;
    /**
     * Non-null only while a page request is pending. loadMore returns early while it is set, and
     * refresh cancels it before starting over.
     */
    private GsonRequest<OrderListVo> mRequest;
    /**
     * Pages loaded so far; the next request asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    /**
     * Page count from the last answer; more pages are fetched only while it is above
     * mCurrentPage.
     */
    private int mPages;
    /**
     * Tracks whether mFooterView is attached to mListView, so setFooterShown never adds or removes
     * it twice.
     */
    private boolean mFooterAdded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.order_list_lv);
        mLoadingView = (LoadingView) view.findViewById(R.id.order_list_loading_view);
        mAdapter = new OrderListAdapter(getActivity());
        // The footer must be in before setAdapter, so that it can be taken out and put back later.
        initMoreLoading(mListView);
        // Set to true because the footer was just attached; setFooterShown relies on this flag to
        // know the footer's state.
        mFooterAdded = true;
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row's position equals the adapter count, so clicks at or past
                // getCount are ignored rather than treated as an order.
                if (position < mAdapter.getCount()) {
                    openOrderDetail(mAdapter.getItem(position));
                }
            }
        });
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        refresh();
    }

    /**
     * Passes the order code and the first plist entry's venue name. The address stays null when
     * plist is null or empty. Started through getActivity(), so the result reaches the activity
     * and not this fragment.
     */
    private void openOrderDetail(OrderItem item) {
        String address = null;
        List<OrderAddressItem> plist = item.getPlist();
        if (plist != null && plist.size() > 0) {
            address = plist.get(0).getVname();
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppIntentGlobalName.CONCERT_TICKET_ORDER_CODE, item.getOrdercode());
        bundle.putString(AppIntentGlobalName.CONCERT_ADDRESS, address);
        bundle.putBoolean(AppIntentGlobalName.IS_FROM_CONCERT, false);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra(AppIntentGlobalName.BUNDLE, bundle);
        getActivity().startActivityForResult(intent, REQUEST_CODE_ORDER_DETAIL);
    }

    /**
     * Reloads the list from page 1, showing the loading view meanwhile.
     */
    @Override
    public void refresh() {
        // Cancelling first keeps a late reply for an older page from landing after the counters
        // are reset.
        cancelRequest();
        // A value of 0 makes netRequest ask for page 1 and makes the listeners treat the reply as
        // a fresh load.
        mCurrentPage = 0;
        mPages = 0;
        mListView.setVisibility(View.GONE);
        mLoadingView.setLoadingStatus();
        netRequest();
    }

    /**
     * Drops the order at this list position, e.g. one deleted elsewhere.
     */
    @Override
    public void remove(int pos) {
        // Out-of-range positions are ignored rather than passed to the adapter.
        if (pos < 0 || pos >= mAdapter.getCount()) {
            return;
        }
        mAdapter.remove(pos);
        mAdapter.notifyDataSetChanged();
        // Removing the last row switches to the no-data state, the same as an empty first page.
        if (mAdapter.getCount() == 0) {
            mListView.setVisibility(View.GONE);
            mLoadingView.setNoDataStatus();
        }
    }

    @Override
    protected void loadMore() {
        // A pending request, whether for the first page or a later one, blocks a second one.
        if (mRequest != null) {
            return;
        }
        // Example: after 2 of 5 pages, mPages 5 > mCurrentPage 2, so page 3 is fetched. After 5 of
        // 5, only the footer is reset.
        if (mPages > mCurrentPage) {
            netRequest();
        } else {
            resetFooter();
        }
    }

    /**
     * Restores the footer's idle look. It runs after every reply, success or error, so the
     * progress bar does not keep spinning.
     */
    private void resetFooter() {
        mProgressBar.setVisibility(View.GONE);
        mTvContentNote.setText(R.string.loading_more);
    }

    private void setFooterShown(boolean shown) {
        if (shown && !mFooterAdded) {
            mListView.addFooterView(mFooterView);
            mFooterAdded = true;
        } else if (!shown && mFooterAdded) {
            mListView.removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    private void netRequest() {
        LoginVo info = XApplication.getLoginVo();
        // Without a login the no-data state shows and no request is made, so mRequest stays null.
        if (info == null) {
            mLoadingView.setNoDataStatus();
            return;
        }
        // The page asked for is always one past the pages loaded: page 1 after refresh, page 2
        // once the first page has arrived.
        mRequest = DataApiController.getTicketList(info.mUid, info.mToken, mCurrentPage + 1, STATUS_ALL,
                new Response.Listener<OrderListVo>() {
                    @Override
                    public void onResponse(OrderListVo response) {
                        // Cleared before anything else so that loadMore can start the next page
                        // once this reply is handled.
                        mRequest = null;
                        resetFooter();
                        if (response.mRet != 1) {
                            Log.d("Http", "getTicketList ret " + response.mRet + " " + response.mTip);
                            // A ret other than 1 replaces the list with the error state only on a
                            // fresh load. Rows of earlier pages stay visible.
                            if (mCurrentPage == 0) {
                                mLoadingView.setErrorNetStatus();
                            }
                            return;
                        }
                        List<OrderItem> list = response.getRlist();
                        // A null rlist is handled as an empty page.
                        if (list == null) {
                            list = new ArrayList<OrderItem>();
                        }
                        // Refreshed from every successful reply, so a change in the server's page
                        // count takes effect on the next loadMore.
                        mPages = response.getPages();
                        if (mCurrentPage == 0) {
                            mAdapter.addRefresh(list);
                            // An empty first page shows the no-data state and returns before the
                            // footer or the counter is touched.
                            if (list.size() == 0) {
                                mAdapter.notifyDataSetChanged();
                                mListView.setVisibility(View.GONE);
                                mLoadingView.setNoDataStatus();
                                return;
                            }
                        } else {
                            mAdapter.add(list);
                        }
                        // The counter advances only when rows arrived. Example: if page 2 comes
                        // back empty, mCurrentPage stays 1 and the footer is removed below.
                        if (list.size() > 0) {
                            mCurrentPage++;
                        }
                        // The footer stays only while there are pages left to load.
                        setFooterShown(mPages > mCurrentPage && list.size() > 0);
                        mAdapter.notifyDataSetChanged();
                        mLoadingView.setSuccessLoading();
                        mListView.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        resetFooter();
                        // A failed later page keeps the rows already shown.
                        if (mCurrentPage == 0) {
                            // NoConnectionError gets the no-network state; every other Volley
                            // error shows the generic error state.
                            if (error instanceof NoConnectionError) {
                                mLoadingView.setNoNetStatus();
                            } else {
                                mLoadingView.setErrorNetStatus();
                            }
                        }
                        Log.d("Http", "VolleyError :" + error.getMessage());
                    }
                }, OrderListVo.class);
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late reply from touching the views and adapter of a destroyed
        // fragment.
        cancelRequest();
    }
}
