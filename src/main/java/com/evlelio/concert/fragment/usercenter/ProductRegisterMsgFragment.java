/*
 * Shows the user's registration messages as a paged list with swipe-to-delete. onViewCreated binds
 * the views and calls initView, which sets up the adapter, the swipe menu and item taps, then asks
 * for the first page. netRequest asks for page mCurrentPage + 1; on success it advances
 * mCurrentPage and gives the rows to the adapter. loadMore keeps paging while mPages exceeds
 * mCurrentPage, and a tap on the empty-state view goes back to page zero. Deleting a row sends a
 * request and removes the row from the list straight away.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.ProductRegisterMsgAdapter;
import com.evlelio.concert.bean.ProductRegisterMsgItem;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.NoProductRegisterMsgVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenu;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuCreator;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuItem;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;
import com.evlelio.utilstools.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductRegisterMsgFragment extends BaseListMoreFragment {

    @Bind(R.id.lv_content)
    SwipeMenuListView mListView;

    @Bind(R.id.content_empty)
    LoadingView mLoadingView;

    private ProductRegisterMsgAdapter mAdapter;
    private List<ProductRegisterMsgItem> mListData = new ArrayList<>();
    /**
     * Count of pages loaded so far, where zero means nothing has loaded yet; both callbacks use
     * that value to tell the first load from a load-more.
     */
    private int mCurrentPage = 0;
    /**
     * Total page count from the last successful response, compared with mCurrentPage to stop
     * paging and drop the footer.
     */
    private int mPages;
    /**
     * Set while a page request is in flight; both callbacks reset it to null.
     */
    private GsonRequest<NoProductRegisterMsgVo> mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_register_msg, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView(){
        mAdapter = new ProductRegisterMsgAdapter(getActivity(), mListData);
        initMoreLoading(mListView);
        mListView.setAdapter(mAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; any other type gets an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu(menu);
                        break;
                    default:
                        break;
                }
            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // Converts a width of 90dp to pixels for the delete button.
                openItem.setWidth(Utils.dp2px(90));
                openItem.setIcon(R.drawable.bt_right_delete);
                menu.addMenuItem(openItem);
            }
        };

        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the one delete item that createMenu adds.
                switch (index) {
                    case 0:
                        // The item is read before remove, because removing the row shifts every
                        // later position.
                        ProductRegisterMsgItem item = (ProductRegisterMsgItem) mAdapter.getItem(position);
                        delNet(item.getRid());
                        mAdapter.remove(position);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductRegisterMsgItem item = (ProductRegisterMsgItem) mAdapter.getItem(position);
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                // The detail screen gets the product id and name under these two extra keys.
                concertDetail.putExtra("CONCERT_ID", item.getPid());
                concertDetail.putExtra("CONCERT_TITLE", item.getPname());
                startActivity(concertDetail);
            }
        });

        netRequest();
    }

    /**
     * Sends a "del" action for the given record id under the logged-in user's mobile number; both
     * handlers are empty, so the result never changes the list, which the caller has already
     * updated.
     */
    private void delNet(String rid){
        LoginVo info = XApplication.getLoginVo();
        ActionApiController.outofStock(info.mMobileNo, BaseVo.class, rid, "del",
                new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
    }


    private void netRequest() {
        // Asks for the next page, so 0 loaded means page 1. mCurrentPage only moves forward on a
        // successful response, so a page that failed is asked for again on the next call.
        mRequest = DataApiController.getNoProductRegisterMsg(XApplication.getLoginVo().mMobileNo, mCurrentPage + 1, new Response.Listener<NoProductRegisterMsgVo>() {
            @Override
            public void onResponse(NoProductRegisterMsgVo response) {
                mRequest = null;
                // Hides the footer progress bar and resets its text whatever the outcome.
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);

                if (response.mRet == 1) {
                    mPages = response.mPages;
                    // Example: with 3 pages, after page 1 mCurrentPage is 1 and loadMore keeps
                    // going; after page 3, mPages == mCurrentPage and the footer is removed below.
                    mCurrentPage++;
                    mLoadingView.setSuccessLoading();
                    mListView.setVisibility(View.VISIBLE);

                    // The first page goes through refreshAdd, and an empty first page shows the
                    // no-data state instead; later pages are appended with add.
                    if (mCurrentPage == 1) {
                        if (response.getRlist().size() > 0) {
                            mAdapter.refreshAdd(response.getRlist());
                        } else {
                            mLoadingView.setNoDataStatus();
                        }
                    } else {
                        mAdapter.add(response.getRlist());
                    }

                    if (mPages == mCurrentPage) {
                        mListView.removeFooterView(mFooterView);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A non-success status only changes the empty-state view before anything has
                    // loaded; during load-more the list stays as it is.
                    if (mCurrentPage == 0) {
                        mLoadingView.setNoDataStatus();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                // On the first load, a NoConnectionError shows the no-network state and any other
                // error shows the generic error state.
                if (mCurrentPage == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, NoProductRegisterMsgVo.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadMore() {
        // mPages stays 0 until a page succeeds, so no load-more starts before the first page
        // arrives.
        if (mPages > mCurrentPage) {
            netRequest();
        }
    }

    @OnClick(R.id.content_empty)
    public void refreshData(View v) {
        // Going back to 0 makes netRequest ask for page 1 and makes the success handler treat the
        // reply as a first page.
        mCurrentPage = 0;
        mLoadingView.setLoadingStatus();
        netRequest();
    }
}
