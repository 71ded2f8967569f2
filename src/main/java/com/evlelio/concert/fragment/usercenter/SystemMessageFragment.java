/*
 * Shows the user's message-center summary: six rows with counts, three of which open detail
 * screens. onCreateView inflates and binds the views. onViewCreated then sends one request with
 * the logged-in user's id, token and mobile number. A successful reply is kept in mSysMsgVo and
 * copied into the TextViews by refreshUi. Failures are only logged. onDestroy cancels a request
 * still in flight, and onDestroyView unbinds the views.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.usercenter.OrderMsgActivity;
import com.evlelio.concert.activity.usercenter.RigisterMsgActivity;
import com.evlelio.concert.activity.usercenter.SystemNoteMsgActivity;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.SysMsgVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.utilitylib.fragment.BaseFragment;

public class SystemMessageFragment extends BaseFragment {

    @Bind(R.id.tv_fans_right)TextView mFansNum;
    @Bind(R.id.tv_order_msg_right)TextView mOrderNum;
    @Bind(R.id.tv_checkin_right)TextView mCheckinNum;
    @Bind(R.id.tv_coupon_right)TextView mCouponNum;
    @Bind(R.id.tv_fans_group_right)TextView mFansGroupNum;
    @Bind(R.id.tv_system_right)TextView mSysNum;

    /**
     * Last successful response; it stays null until one arrives.
     */
    private SysMsgVo mSysMsgVo;
    /**
     * Non-null only while the count request is in flight, so onDestroy can cancel it.
     */
    private GsonRequest<SysMsgVo> mRequest;

    @OnClick({ R.id.rl_fans, R.id.rl_order_msg, R.id.rl_checkin,
               R.id.rl_coupon, R.id.rl_fans_group, R.id.rl_system})
    public void onClick(View view) {
        // Only the order, check-in and system rows open screens; taps on the fans, coupon and
        // fans-group rows reach default and do nothing.
        switch (view.getId()) {
            case R.id.rl_order_msg:
                Intent orderMsg = new Intent(getActivity(), OrderMsgActivity.class);
                startActivity(orderMsg);
                break;
            case R.id.rl_checkin:
                Intent registerMsg = new Intent(getActivity(), RigisterMsgActivity.class);
                startActivity(registerMsg);
                break;
            case R.id.rl_system:
                Intent systemNoteMsg = new Intent(getActivity(), SystemNoteMsgActivity.class);
                startActivity(systemNoteMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center_system_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void netRequest() {
        LoginVo info = XApplication.getLoginVo();
        mRequest = DataApiController.getSysMsgData(info.mUid, info.mToken, info.mMobileNo,
                new Response.Listener<SysMsgVo>() {
                    @Override
                    public void onResponse(SysMsgVo response) {
                        mRequest = null;
                        // An mRet of 1 means success; any other value logs the whole response as
                        // JSON and leaves the counts as they were.
                        if (response.mRet == 1) {
                            mSysMsgVo = response;
                            refreshUi();
                        } else {
                            Log.d("Http", "onResponse :" + new Gson().toJson(response));
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        Log.d("Http", "VolleyError :" + error.getMessage());
                    }
                }, SysMsgVo.class);
    }

    private void refreshUi(){
        // The guard keeps refreshUi a no-op before any successful response.
        if (mSysMsgVo != null) {
            mFansNum.setText(mSysMsgVo.mFansCount);
            mOrderNum.setText(mSysMsgVo.mOrderCount);
            mCheckinNum.setText(mSysMsgVo.mRegCount);
            mCouponNum.setText(mSysMsgVo.mCouponCount);
            mFansGroupNum.setText(mSysMsgVo.mFansGroupCount);
            mSysNum.setText(mSysMsgVo.mTipCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley does not deliver a cancelled request's response, so the listeners do not run
        // after the fragment is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound TextView fields so the fragment no longer holds the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }
}
