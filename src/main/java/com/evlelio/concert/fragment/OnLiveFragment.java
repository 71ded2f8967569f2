/*
 * Entry screen with three images, each of which opens its own activity. Every click first logs a
 * "live_scene_item" analytics event with a type code: "1" for the show image opening
 * LiveSnapshotActivity, "0" for support opening SupportActivity, and "2" for feature opening
 * FeatureActivity. The root view is inflated and wired only once per fragment instance and then
 * reused.
 */
package com.evlelio.concert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.FeatureActivity;
import com.evlelio.concert.activity.LiveSnapshotActivity;
import com.evlelio.concert.activity.SupportActivity;
import com.evlelio.utilitylib.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 俺演出直播间
 */
public class OnLiveFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private ImageView mOnLiveShowIV;
    private ImageView mOnLiveSupportIV;
    private ImageView mOnLiveFeatureIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and listener setup run only on the first call; later calls return the cached
        // view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_on_live, container, false);

            mOnLiveShowIV = (ImageView) mRootView.findViewById(R.id.on_live_show_iv);
            mOnLiveSupportIV = (ImageView) mRootView.findViewById(R.id.on_live_support_iv);
            mOnLiveFeatureIV = (ImageView) mRootView.findViewById(R.id.on_live_feature_iv);

            mOnLiveShowIV.setOnClickListener(this);
            mOnLiveFeatureIV.setOnClickListener(this);
            mOnLiveSupportIV.setOnClickListener(this);
        }

        // The cached view may still be attached to its previous container, and returning it
        // without detaching it would throw when it is added again.
        ViewGroup parentView = (ViewGroup) mRootView.getParent();
        if (parentView != null) {
            parentView.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        // The fragment itself handles clicks on all three images. Clicks on any other view fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.on_live_show_iv:
                // Type "1" marks the show image in the analytics event.
                Map<String, String> map_value1 = new HashMap<String, String>();
                map_value1.put("type","1");
                MobclickAgent.onEvent(XApplication.getInstance(), "live_scene_item", map_value1);
                Intent intent = new Intent(getActivity(), LiveSnapshotActivity.class);
                startActivity(intent);
                break;
            case R.id.on_live_support_iv:
                // Type "0" marks the support image in the analytics event.
                Map<String, String> map_value2 = new HashMap<String, String>();
                map_value2.put("type","0");
                MobclickAgent.onEvent(XApplication.getInstance(), "live_scene_item", map_value2);
                Intent support = new Intent(getActivity(), SupportActivity.class);
                startActivity(support);
                break;
            case R.id.on_live_feature_iv:
                // Type "2" marks the feature image in the analytics event.
                Map<String, String> map_value = new HashMap<String, String>();
                map_value.put("type","2");
                MobclickAgent.onEvent(XApplication.getInstance(), "live_scene_item", map_value);
                Intent feature = new Intent(getActivity(), FeatureActivity.class);
                startActivity(feature);
                break;
        }
    }

}
