/*
 * Lets the user edit their list of favorite singers. onCreate binds views and sets up two tag
 * grids that share one ten-item cap, then fires three requests: the user's current favorites and
 * two tag lists. refreshUI waits until all three have answered. It then seeds both adapters with
 * the current picks and shows the grids, or shows a network error if any request failed. Selecting
 * or clearing a tag in either grid updates mSelectList and the summary line, and saving posts the
 * list as JSON and returns it to the caller.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.ActorTagInfo;
import com.evlelio.concert.httpvo.ActorTagListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.selecttag.TagAdapter;
import com.evlelio.concert.view.selecttag.TagFlowLayout;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 编辑喜欢的歌手
 */
public class EditLoveSingerActivity extends BaseActivity {
    @Bind(R.id.fl_select_singer)
    FlowLayout mSelectSinger;
    @Bind(R.id.title_bar)
    TitleBarView titleBar;
    @Bind(R.id.fl_recommend)
    TagFlowLayout flRecommend;
    @Bind(R.id.fl_other)
    TagFlowLayout flOther;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.lv_loading)
    LoadingView mLoadingView;

    /**
     * The current picks, shared by both grids. Its order sets the summary order, and it is the
     * list that is saved and returned.
     */
    private ArrayList<ActorTagInfo> mSelectList = new ArrayList<>();
    private Adapter mRecommandAdapter;
    private Adapter mAllAdapter;
    /**
     * One counter object is given to both grids, so picks in either grid count toward the same
     * limit of 10.
     */
    private TagFlowLayout.LimitCount mCount;
    /**
     * Successes and failures of the three startup requests. refreshUI compares their sum with 3.
     */
    private volatile int mRequestCount = 0;
    private volatile int mRequestFail = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_love_singer);
        ButterKnife.bind(this);
        initView();
        net();
    }

    /**
     * 刷新被选中标签
     */
    private void refreshSelectTag() {
        // The summary is rebuilt from scratch on each change. Every name but the last gets a
        // separator, found by comparing each item with the last element, e.g. A, B, C render as A、
        // B、 C.
        mSelectSinger.removeAllViews();
        for (ActorTagInfo item : mSelectList) {
            View view = LayoutInflater.from(EditLoveSingerActivity.this).inflate(R.layout.layout_user_tag, null);
            TextView tag = (TextView) view.findViewById(R.id.tv_user_tag);
            if (item != mSelectList.get(mSelectList.size() - 1)) {
                tag.setText(item.getName() + "、");
            } else {
                tag.setText(item.getName());
            }
            tag.setTextColor(Color.parseColor("#28be98"));
            mSelectSinger.addView(view);
        }
        // Save is enabled only when at least one singer is picked.
        if (mSelectList.size() > 0) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mCount = new TagFlowLayout.LimitCount(10);
        flRecommend.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }

            @Override
            public void onSelected(int postion) {
                if (mRecommandAdapter != null) {
                    // The item at the tapped position is appended to the shared list. Unselecting
                    // removes the first equal entry.
                    mSelectList.add(mRecommandAdapter.getItem(postion));
                    refreshSelectTag();
                }
            }

            @Override
            public void onUnSelected(int postion) {
                if (mRecommandAdapter != null) {
                    mSelectList.remove(mRecommandAdapter.getItem(postion));
                    refreshSelectTag();
                }
            }

            @Override
            public void onSelectError() {
                showToast(R.string.actor_max_size, 0);
            }
        });
        flRecommend.setLimitCount(mCount);
        flOther.setLimitCount(mCount);
        // Mirrors the listener above but reads items from mAllAdapter.
        flOther.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }

            @Override
            public void onSelected(int postion) {
                if (mAllAdapter != null) {
                    mSelectList.add(mAllAdapter.getItem(postion));
                    refreshSelectTag();
                }
            }

            @Override
            public void onUnSelected(int postion) {
                if (mAllAdapter != null) {
                    mSelectList.remove(mAllAdapter.getItem(postion));
                    refreshSelectTag();
                }
            }

            @Override
            public void onSelectError() {
                showToast(R.string.actor_max_size, 0);
            }
        });
    }

    @OnClick({R.id.titlebar_btn_left, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                LoginVo vo = XApplication.getLoginVo();
                // Sends the JSON of mSelectList with the fixed value "8" for the logged-in user.
                // Only a ret of 1 returns the list to the caller under "Data" with RESULT_OK;
                // otherwise the screen stays open.
                ActionApiController.modifyUserInfo(vo.mUid, vo.mToken, new Gson().toJson(mSelectList),
                        "8", new Response.Listener<BaseVo>() {
                            @Override
                            public void onResponse(BaseVo response) {
                                if (response.getRet() == 1) {
                                    Intent intent = new Intent();
                                    intent.putParcelableArrayListExtra("Data", mSelectList);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }, BaseVo.class);
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
        }
    }

    /**
     * All three requests are started at once and may answer in any order, so each callback reports
     * to refreshUI instead of chaining to the next request.
     */
    private void net() {
        netLoveActors();
        netRecommend();
        netAll();
    }

    /**
     * 已经收藏了的明星 第一次打开时加载
     */
    private void netLoveActors() {
        LoginVo loginVo = XApplication.getLoginVo();
        if (loginVo != null) {
            DataApiController.loveActorInfo(loginVo.mUid, loginVo.mToken, new Response.Listener<ActorTagListVo>() {
                @Override
                public void onResponse(ActorTagListVo response) {
                    if (response.getRet() == 1) {
                        mRequestCount++;
                        // Server favorites replace any local picks and become the starting
                        // selection.
                        mSelectList.clear();
                        mSelectList.addAll(response.getAlist());
                    } else {
                        mRequestFail++;
                    }
                    refreshUI();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mRequestFail++;
                    refreshUI();
                }
            }, ActorTagListVo.class);
        }
    }

    /**
     * 全部标签
     */
    private void netRecommend() {
        DataApiController.allActorTag(new Response.Listener<ActorTagListVo>() {
            @Override
            public void onResponse(ActorTagListVo response) {
                if (response.getRet() == 1) {
                    mRequestCount++;
                    // The list from allActorTag feeds mAllAdapter, which backs flOther.
                    mAllAdapter = new Adapter(response.getAlist());
                } else {
                    mRequestFail++;
                }
                refreshUI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestFail++;
                refreshUI();
            }
        }, ActorTagListVo.class);
    }

    /**
     * 推荐标签
     */
    private void netAll() {
        DataApiController.recommandActorTag(new Response.Listener<ActorTagListVo>() {
            @Override
            public void onResponse(ActorTagListVo response) {
                if (response.getRet() == 1) {
                    mRequestCount++;
                    // The list from recommandActorTag feeds mRecommandAdapter, which backs
                    // flRecommend.
                    mRecommandAdapter = new Adapter(response.getAlist());
                } else {
                    mRequestFail++;
                }
                refreshUI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestFail++;
                refreshUI();
            }
        }, ActorTagListVo.class);
    }

    /**
     * Synchronized so that only one caller at a time checks the two counters. Nothing happens
     * until three results are in, and the grids are shown only after three successes. For example,
     * 2 successes and 1 failure add up to 3 but give the error view.
     */
    private synchronized void refreshUI() {
        if (mRequestFail + mRequestCount < 3) {
            return;
        }
        if (mRequestCount >= 3) {
            // Both adapters are seeded before setAdapter, so the tags draw with the loaded
            // favorites already checked.
            mRecommandAdapter.setSelectedList(mSelectList);
            mAllAdapter.setSelectedList(mSelectList);
            refreshSelectTag();
            flOther.setAdapter(mAllAdapter);
            flRecommend.setAdapter(mRecommandAdapter);
            mLoadingView.setSuccessLoading();
        } else {
            mLoadingView.setErrorNetStatus();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 自定义标签选择适配器
    private class Adapter extends TagAdapter<ActorTagInfo> {

        public Adapter(List<ActorTagInfo> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ActorTagInfo info) {
            View view = LayoutInflater.from(EditLoveSingerActivity.this).inflate(R.layout.layout_home_singer_select, parent, false);
            TextView tag = (TextView) view.findViewById(R.id.tv_singer_tag);
            tag.setText(info.getName());
            // A tag that matches an initial pick is marked checked and counted against the shared
            // cap. Removing it from mInitSelect keeps a redraw of the same tag from counting it
            // again.
            if (mInitSelect.size() > 0) {
                if (mInitSelect.contains(info)) {
                    mCheckedPosList.add(position);
                    mInitSelect.remove(info);
                    EditLoveSingerActivity.this.mCount.mCurrentCount++;
                    Log.d("UI", "getView: " + info.getName());
                }
            }
            return view;
        }
    }
}
