/*
 * Shows one of two fragments in a single container and swaps them when the user checks the other
 * radio button. showTab is the only place that swaps fragments, and it records the shown tab in
 * mType. mType is saved and restored across recreation, so the fragment the fragment manager puts
 * back is not replaced by a duplicate.
 */
package com.evlelio.concert.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.evlelio.R;
import com.evlelio.concert.fragment.usercenter.FavoriteActivitiesFragment;
import com.evlelio.concert.fragment.usercenter.FavoriteConcertFragment;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;

/**
 * 我的收藏: two tabs, the favourite concerts and the favourite activities (topics).
 */
public class MyFavoriteActivity extends BaseFragmentActivity {

    /**
     * Key under which mType is kept in the saved state.
     */
    private static final String STATE_TYPE = "type";

    /**
     * 0 concerts, 1 activities; -1 until the first tab is shown.
     */
    private int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.my_favorite_title_bar);
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.my_favorite_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the activities button maps to tab 0, the concerts.
                showTab(checkedId == R.id.my_favorite_rb_activities ? 1 : 0);
            }
        });
        if (savedInstanceState == null) {
            // The first tab follows whichever button the layout checks at first. Because mType
            // starts at -1, showTab cannot skip this call.
            showTab(radioGroup.getCheckedRadioButtonId() == R.id.my_favorite_rb_activities ? 1 : 0);
        } else {
            // The fragment manager puts the shown fragment back by itself.
            mType = savedInstanceState.getInt(STATE_TYPE, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TYPE, mType);
    }

    /**
     * Puts a new fragment of the tab in the container, unless that tab is already shown.
     */
    private void showTab(int type) {
        // Checking the tab that is already shown keeps its existing fragment.
        if (type == mType) {
            return;
        }
        mType = type;
        Fragment fragment;
        if (type == 1) {
            fragment = new FavoriteActivitiesFragment();
        } else {
            fragment = new FavoriteConcertFragment();
        }
        // replace removes the old fragment, so switching back to a tab builds a fresh instance of
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_favorite_container, fragment).commit();
    }
}
