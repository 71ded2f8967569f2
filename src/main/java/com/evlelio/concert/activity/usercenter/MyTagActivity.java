/*
 * Lets the user pick up to five tags, grouped by category, and save them. initView reads the
 * earlier picks from the launching intent, then requests the category list. When the list arrives,
 * initData builds one TagFlowLayout per category, all sharing one LimitCount. It marks the
 * incoming picks through each Adapter and adds select listeners that keep mSelectList and the
 * summary strip in step. Saving sends mSelectList as JSON with function code 7 and returns it with
 * result -1. Back compares the picks with the starting list and asks before leaving if they
 * differ.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.PersonalTagItem;
import com.evlelio.concert.bean.UserTagInfo;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.PersonalTagListVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.selecttag.TagAdapter;
import com.evlelio.concert.view.selecttag.TagFlowLayout;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *标签Activity
 */
public class MyTagActivity extends BaseActivity {
    //标签小界面
    @Bind(R.id.fl_select_tag) FlowLayout mFlSelectTag;

    //保存标签按钮
    @Bind(R.id.bt_save_tag) Button mBtSaveTag;

    //标签根布局
    @Bind(R.id.ll_tag_layout) LinearLayout mLlTagLayout;

    //loadingView
    @Bind(R.id.tag_loading_view) LoadingView mTagLoadingView;

    //展示加载对话框
    private LoadingTipsDialog mLoadingTipsDialog;
    //点击按钮的dialog
    private TwoButtonNewContentDialog mDialog;

    /**
     * The live selection: given to every Adapter, changed by the select listeners and serialized
     * on save. When a bundle is present, this field is replaced by the list taken from it.
     */
    private List<UserTagInfo> mSelectList = new ArrayList<UserTagInfo>();

    /**
     * Copy of the starting picks; the back button compares against it to detect edits.
     */
    private List<UserTagInfo> mTagList = new ArrayList<>();

    /**
     * Starts true and is set false only in onClick, once the back check finds a difference.
     */
    private boolean isExit = true;

    //存储情况
    private TagFlowLayout.LimitCount mCount;

    /**
     * Indexes match mPersonalTagItems, so initData's second loop finds each category's layout by
     * position.
     */
    private List<TagFlowLayout> mViews;

    //标签请求
    private GsonRequest<PersonalTagListVo> mRequest;

    //保存请求
    private GsonRequest<BaseVo> mGsonRequest;

    //标签列表List
    private List<PersonalTagItem> mPersonalTagItems;

    /**
     * Views are bound before initView because the request callbacks touch the loading view and the
     * save button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        //标签view
        mViews = new ArrayList<TagFlowLayout>();
        mPersonalTagItems = new ArrayList<PersonalTagItem>();
        // With no "BUNDLE" extra, both lists stay empty and the user starts with no picks.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            mSelectList = bundle.getParcelableArrayList("tag");
            // addAll copies the elements, so later changes to mSelectList do not change the
            // baseline.
            mTagList.addAll(mSelectList);
        }
        // Category rows are built only after this request succeeds; until then, only the loading
        // view has content.
        requestTagList();
    }

    /**
     * 初始化标签数据
     */
    public void initData() {
        //所有分类共用的最多可选标签数
        mCount = new TagFlowLayout.LimitCount(5);//最大限制
        //整体上的标签布局
        for (int i = 0; i < mPersonalTagItems.size(); i++) {
            // Each category gets its own inflated row holding a title and a TagFlowLayout.
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_tagflowlayou_item, null);
            TextView tv = (TextView) layout.findViewById(R.id.tag_select_item_tv);
            final PersonalTagItem personalTagItem = mPersonalTagItems.get(i);
            tv.setText(personalTagItem.mTagTypeName);
            TagFlowLayout tagFlowLayout = (TagFlowLayout) layout.findViewById(R.id.tag_select_item_tag);
            final Adapter adapter = new Adapter(personalTagItem.mTagItems);
            // Passes the current picks to the adapter; getView later marks the matching tags as
            // checked.
            adapter.setSelectedList(mSelectList);
            refreshSelectTag();
            tagFlowLayout.setAdapter(adapter);
            // The same mCount goes to every layout, so the five-tag limit counts picks across all
            // categories, not per category.
            tagFlowLayout.setLimitCount(mCount);//存入集合
            mViews.add(tagFlowLayout);
            mLlTagLayout.addView(layout);//存入Layout内
        }
        // A second pass attaches the listeners after every row exists, reading each adapter back
        // from its layout.
        for (int i = 0; i < mPersonalTagItems.size(); i++) {
            final TagFlowLayout tagFlowLayout = mViews.get(i);
            final Adapter adapter = (Adapter) tagFlowLayout.getAdapter();//所有标签的集合（里面有所有选中的标签）
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }

                @Override
                public void onSelected(int postion) {
                    // The position is within this category's adapter. Picks are appended, so
                    // mSelectList follows the order of clicks.
                    mSelectList.add(adapter.getItem(postion));
                    refreshSelectTag();
                }

                @Override
                public void onUnSelected(int postion) {
                    // Removes the first element equal to the tag at this position.
                    mSelectList.remove(adapter.getItem(postion));
                    refreshSelectTag();
                }

                @Override
                public void onSelectError() {
                    // Called when the layout reports a rejected pick; it only shows the max-tag
                    // message.
                    showToast(R.string.max_tag_tips, Toast.LENGTH_SHORT);
                }
            });
        }
    }


    /**
     * 刷新选定的标签
     */
    private void refreshSelectTag() {
        // The strip is rebuilt from scratch each time, with one inflated view per pick, in list
        // order.
        mFlSelectTag.removeAllViews();
        for (UserTagInfo item : mSelectList) {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_user_tag, null);
            TextView tv = (TextView) layout.findViewById(R.id.tv_user_tag);
            tv.setTextColor(Color.parseColor("#28be98"));
            String name = item.getName();
            // Each item whose name differs from the last item's gets a separator. Example: picks
            // A, B, C show as "A、", "B、", "C".
            if (name != mSelectList.get(mSelectList.size() - 1).getName()) {
                tv.setText(name + "、");
            } else {
                tv.setText(name);
            }
            mFlSelectTag.addView(layout);
        }
    }

    @OnClick({R.id.titlebar_btn_left, R.id.bt_save_tag, R.id.tag_loading_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left://左边按钮
                // With nothing picked, the screen closes with no prompt and no result.
                if (mSelectList.size() == 0) {
                    finish();
                    return;
                }
                // Equal sizes are checked pair by pair, by name and in order. Example: starting
                // with A, B and now holding B, A counts as a change.
                if (mSelectList.size() == mTagList.size()) {
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (!mTagList.get(i).getName().equals(mSelectList.get(i).getName())) {
                            isExit = false;
                            break;
                        }
                    }
                } else {
                    isExit = false;
                }
                if (isExit == true) {
                    finish();
                    return;
                }
                // The first listener, on the cancel button, closes without saving; the second
                // saves. Both dismiss and clear mDialog first.
                mDialog = new TwoButtonNewContentDialog(this, "提示", "是否要保存修改?", "取消",
                        "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        String info = new Gson().toJson(mSelectList);
                        // Saving from the dialog shows no loading dialog. On success the activity
                        // finishes with the result; on failure it stays open after a toast.
                        netSaveTag(info, 7);
                    }
                });
                mDialog.show();
                break;
            case R.id.bt_save_tag://保存按钮
                // Zero picks, or more than five, are rejected before any request is made.
                if (mSelectList.size() == 0) {
                    showToast(R.string.min_tag_tips, Toast.LENGTH_SHORT);
                    return;
                }
                if (mSelectList.size() > 5) {
                    showToast(R.string.max_tag_tips, Toast.LENGTH_SHORT);
                    return;
                }
                // Either callback in netSaveTag dismisses this dialog.
                mLoadingTipsDialog = new LoadingTipsDialog(this, getString(R.string.save_autograph_tips));
                mLoadingTipsDialog.show();
                //展示加载对话框
                String info = new Gson().toJson(mSelectList);
                netSaveTag(info, 7);
                break;
            // A tap on the loading view is a retry: it shows the loading state and requests the
            // list again.
            case R.id.tag_loading_view:
                mTagLoadingView.setLoadingStatus();
                requestTagList();
                break;
        }
    }

    /**
     * 标签标签列表请求
     */
    public void requestTagList() {
        // mRequest holds the pending request until either callback clears it.
        mRequest = DataApiController.getTagList(new Response.Listener<PersonalTagListVo>() {
            @Override
            public void onResponse(PersonalTagListVo response) {
                mRequest = null;
                // Only mRet 1 counts as success; any other value shows the error state and builds
                // no rows.
                if (response.mRet == 1) {
                    mTagLoadingView.setSuccessLoading();
                    mBtSaveTag.setVisibility(View.VISIBLE);
                    mPersonalTagItems = response.getPersonalTagItems();
                    initData();
                } else {
                    mTagLoadingView.setErrorNetStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                // Volley's NoConnectionError is shown as the no-network state; every other failure
                // is shown as a general error.
                if (error instanceof NoConnectionError) {
                    mTagLoadingView.setNoNetStatus();
                } else {
                    mTagLoadingView.setErrorNetStatus();
                }
            }
        }, PersonalTagListVo.class);
    }

    /**
     * @param info     要修改的json信息具体内容
     * @param function 表示保存哪类字段
     */
    public void netSaveTag(String info, int function) {
        // Sends the logged-in user's uid and token, with function turned into text, for example 7
        // becomes "7".
        mGsonRequest = ActionApiController.modifyUserInfo(XApplication.getLoginVo().mUid, XApplication.getLoginVo().mToken, info, function + "", new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                mGsonRequest = null;
                if (mLoadingTipsDialog != null) {
                    mLoadingTipsDialog.dismiss();
                    mLoadingTipsDialog = null;
                }
                if (response.mRet == 1) {//保存成功
                    showToast(R.string.save_tag_success_tips, Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    // Returns the picks under "tag", the same key read on entry, so the caller can
                    // pass them back next time.
                    intent.putParcelableArrayListExtra("tag", (ArrayList<? extends Parcelable>) mSelectList);
                    // -1 is Activity.RESULT_OK.
                    MyTagActivity.this.setResult(-1, intent);
                    MyTagActivity.this.finish();
                } else {
                    showToast(R.string.save_tag_fail_tips, Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mLoadingTipsDialog != null) {
                    mLoadingTipsDialog.dismiss();
                    mLoadingTipsDialog = null;
                }
                showToast(R.string.save_tag_fail_tips, Toast.LENGTH_SHORT);
            }
        }, BaseVo.class);
    }

    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mRequest = null;
    }

    /**
     * Draws each tag as a separate view and counts the preselected tags against the shared limit
     * while drawing.
     */
    private class Adapter extends TagAdapter<UserTagInfo> {
        public Adapter(List<UserTagInfo> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, UserTagInfo tagItem) {
            View layout = LayoutInflater.from(MyTagActivity.this).inflate(R.layout.layout_home_singer_select, parent, false);
            TextView textView = (TextView) layout.findViewById(R.id.tv_singer_tag);
            textView.setText(tagItem.getName());
            // A tag found in mInitSelect is recorded as checked and removed from mInitSelect, so
            // it is counted once. It also raises the shared counter, so picks carried in from the
            // intent count toward the limit. Example: three incoming picks drawn across the
            // categories leave mCurrentCount at 3.
            if (mInitSelect.size() > 0 && mInitSelect.contains(tagItem)) {
                mCheckedPosList.add(position);
                mInitSelect.remove(tagItem);
                mCount.mCurrentCount++;
            }
            return layout;
        }
    }
}
