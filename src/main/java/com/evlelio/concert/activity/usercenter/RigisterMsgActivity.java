/*
 * Lists RegisterMsgItem messages for the stored mobile number as a paged swipe list. Rows can be
 * swiped open to delete them one at a time, or all cleared from the title bar after a confirm
 * dialog. onCreate binds the views, and initView sets up the menu and loads page 1 through
 * netRequest; loadMore fetches later pages. Paging depends on mCurrentPage and mPages: each
 * request asks for mCurrentPage + 1, success raises mCurrentPage and stores mPages, and loadMore
 * stops once they meet. delMsg sends deletes and only toasts the outcome.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.RegisterMsgAdapter;
import com.evlelio.concert.bean.RegisterMsgItem;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.RegisterMsgListVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenu;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuCreator;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuItem;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.Utils;

public class RigisterMsgActivity extends BaseListMoreActivity
{
    @Bind(R.id.mine_msg_second_title_bar)
    TitleBarView                         mTitleBar;

    @Bind(R.id.slv_content)
    SwipeMenuListView                    mContent;

    @Bind(R.id.mine_msg_second_loading_view)
    LoadingView                          mLoadingView;
    /**
     * Backs mContent. Rows removed by swipe or clear-all leave it at once, whatever the server
     * later replies.
     */
    private RegisterMsgAdapter           mAdapter;

    /** 当前的网络请求 */
    private GsonRequest<RegisterMsgListVo> mRequest;
    /**
     * Pages loaded so far. While it is 0, failed loads change mLoadingView; after that they are
     * silent.
     */
    private int                         mCurrentPage = 0;
    /**
     * Page total reported by the last successful response; loadMore fetches only while it exceeds
     * mCurrentPage.
     */
    private int                         mPages       = 0;

    /**
     * Current clear-all dialog, or null once either button has dismissed it.
     */
    private Dialog                      mCurrentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks views up in it, and initView needs
        // the fields bind fills.
        setContentView(R.layout.activity_second_msg);
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {

        mTitleBar.setTitleText(R.string.usercenter_mymsg_checkin);

        mAdapter = new RegisterMsgAdapter(this);

        initMoreLoading(mContent);
        mContent.setAdapter(mAdapter);

        // A menu is built only for view type 0: one 90 dp delete button, which is why index 0
        // below means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {

            @Override
            public void create(SwipeMenu menu)
            {
                // create "open" item
                switch (menu.getViewType())
                {
                    case 0:
                        createMenu(menu);
                        break;
                }
            }

            private void createMenu(SwipeMenu menu)
            {
                SwipeMenuItem openItem = new SwipeMenuItem(RigisterMsgActivity.this);
                openItem.setWidth(Utils.dp2px(90));
                openItem.setIcon(R.drawable.bt_right_delete);
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        mContent.setMenuCreator(creator);

        // listen for menu item click event
        mContent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                switch (index)
                {
                    case 0:
                        // The server delete is sent with act "1" for this row's id, and the row is
                        // removed locally without waiting. If the server refuses, only the failure
                        // toast appears.
                        RegisterMsgItem item = (RegisterMsgItem) mAdapter.getItem(position);
                        delMsg(item.getMid(), "1");
                        mAdapter.remove(position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // Page 1 is requested right after the list is wired.
        netRequest();
    }

    /**
     * 删除消息
     * 
     * @param mids 消息 id，"0" 表示全部
     * @param act "1" 删除单条，"2" 清空
     */
    private void delMsg(String mids, String act)
    {
        LoginVo info = XApplication.getLoginVo();
        // The stored uid, token and mobile number go along with the constant 3. mRet 1 shows the
        // success toast, any other value the failure toast, and transport errors are dropped.
        ActionApiController.delMsg(info.mUid, info.mToken, info.mMobileNo, act, mids, 3,
                new Response.Listener<BaseVo>()
                {

                    @Override
                    public void onResponse(BaseVo response)
                    {
                        if (response.mRet == 1)
                        {
                            AppToast.makeText(RigisterMsgActivity.this, R.string.del_msg_success, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            AppToast.makeText(RigisterMsgActivity.this, R.string.del_msg_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                    }
                }, BaseVo.class);
    }
    
    /**
     * 网络请求
     */
    private void netRequest()
    {
        LoginVo info = XApplication.getLoginVo();
        // Only the stored mobile number and the page mCurrentPage + 1 are sent. mRequest keeps the
        // call so onDestroy can cancel it, and each callback nulls it on completion.
        mRequest = DataApiController.getRegisterMsgListMsg(info.mMobileNo, mCurrentPage + 1, new Response.Listener<RegisterMsgListVo>()
        {

            @Override
            public void onResponse(RegisterMsgListVo response)
            {
                mRequest = null;
                // Every response, successful or not, hides the progress bar and resets the footer
                // text.
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                if (response.mRet == 1)
                {
                    // The page count grows only on success, so a failed page is asked for again
                    // next time. Example: mCurrentPage 1 requests page 2; success makes it 2, and
                    // if mPages is 2 the footer is then removed.
                    mCurrentPage++;
                    mContent.setVisibility(View.VISIBLE);
                    mPages = response.mPages;
                    // The first page, including one reloaded after a retry, goes through
                    // refreshAdd, or shows no-data when empty. Later pages are added with add.
                    if (mCurrentPage == 1)
                    {
                        if (response.getRlist().size() > 0)
                        {
                            mLoadingView.setSuccessLoading();
                            mAdapter.refreshAdd(response.getRlist());
                        }
                        else
                        {
                            mLoadingView.setNoDataStatus();
                        }
                    }
                    else
                    {
                        mAdapter.add(response.getRlist());
                    }
                    // Equal counts mean the last page is in, so the footer is detached.
                    if (mPages == mCurrentPage)
                    {
                        mContent.removeFooterView(mFooterView);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                else
                {
                    // A non-success result shows no-data only if nothing was loaded; otherwise the
                    // current rows stay.
                    if (mCurrentPage == 0)
                    {
                        mLoadingView.setNoDataStatus();
                    }
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                mRequest = null;
                // Errors show a status only before any page has loaded, with no connection told
                // apart from other failures.
                if (mCurrentPage == 0)
                {
                    if (error instanceof NoConnectionError)
                    {
                        mLoadingView.setNoNetStatus();
                    }
                    else
                    {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, RegisterMsgListVo.class);
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    protected void loadMore()
    {
        // For example, mPages 4 and mCurrentPage 2 fetches page 3, while mPages 2 and mCurrentPage
        // 2 does nothing.
        if (mPages > mCurrentPage)
        {
            netRequest();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from touching views after unbind
        // clears them.
        if (mRequest != null)
        {
            mRequest.cancel();
            mRequest = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick(
    { R.id.mine_msg_second_loading_view, R.id.titlebar_btn_left, R.id.titlebar_btn_right })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.mine_msg_second_loading_view:
                // Retry resets paging to 0, so the next success is treated as page 1 and errors
                // again update the loading view.
                mCurrentPage = 0;
                mLoadingView.setLoadingStatus();
                netRequest();
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.titlebar_btn_right:
            {
                // The confirm dialog appears only when at least one row is shown.
                if (mAdapter != null && mAdapter.getCount() > 0)
                {
                    String title = getString(R.string.dialog_clear_msg);
                    String content = getString(R.string.confirm_del_msg);
                    String confirmBtn = getString(R.string.clear_bt);
                    // The first listener clears and the second only closes; both dismiss the
                    // dialog and null the field.
                    mCurrentDialog = new TwoButtonNewContentDialog(this, title, content, confirmBtn, null, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (mCurrentDialog != null)
                            {
                                mCurrentDialog.dismiss();
                                mCurrentDialog = null;
                            }
                            if (mAdapter != null)
                            {
                                // The local list is emptied first, then the server is asked to
                                // clear with mid "0". The footer goes because no pages remain to
                                // load.
                                mAdapter.clear();
                                delMsg("0", "2");
                                mContent.removeFooterView(mFooterView);
                            }
                        }
                    }, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (mCurrentDialog != null)
                            {
                                mCurrentDialog.dismiss();
                                mCurrentDialog = null;
                            }
                        }
                    });
                    mCurrentDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }
}
