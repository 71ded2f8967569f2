/*
 * Hosts the search screen: an input box on top and, below it, one fragment that either lists hot
 * tags plus local history or shows results for a keyword. onCreate loads the stored history and
 * requests the tags. mShowingResult records which fragment is current, and mTagList stays null
 * until the tag request answers, so showTagFragment can tell "still loading" from "loaded,
 * possibly empty". Every search path ends in callbackString, which records the term in history and
 * swaps in a result fragment; clearing the input swaps the tag fragment back with a fresh copy of
 * the history.
 */
package com.evlelio.concert.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.bean.SearchTagItem;
import com.evlelio.concert.httpvo.SearchTagListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.search.SearchResultContentFragment;
import com.evlelio.concert.search.SearchTagFragment;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.XAppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面：上方输入框，下方 R.id.layout_search 里放热门标签和搜索历史（SearchTagFragment），
 * 或某个关键字的搜索结果（SearchResultContentFragment；无结果时它自己换成推荐页）。
 * 搜索历史存在本地，最近的在前。
 */
public class SearchMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** 搜索历史在 AppSharedPreference 里的键，值是字符串数组的 JSON */
    private static final String HISTORY_KEY = "search_history";
    /** 最多保留的历史条数 */
    private static final int HISTORY_MAX = 10;

    private EditText mInputEt;
    private View mClearBtn;
    private LoadingView mLoadingView;

    /** 热门标签；请求失败时为空列表，页面只显示历史 */
    private ArrayList<SearchTagItem> mTagList;
    /**
     * In-memory history, newest first, written back as JSON by saveHistory after each change.
     */
    private ArrayList<String> mHistoryList = new ArrayList<String>();
    /** true 时 layout_search 里是搜索结果（或推荐），false 时是标签和历史 */
    private boolean mShowingResult = false;

    private GsonRequest<SearchTagListVo> mTagRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main);

        mInputEt = (EditText) findViewById(R.id.search_input_et);
        mClearBtn = findViewById(R.id.search_clear_btn);
        mLoadingView = (LoadingView) findViewById(R.id.search_loading_view);
        findViewById(R.id.search_back_btn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        mClearBtn.setOnClickListener(this);

        mInputEt.addTextChangedListener(mTextWatcher);
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and a hardware Enter press, reacting
                // only to key-down; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });

        loadHistory();
        requestTags();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_btn:
                finish();
                break;
            case R.id.search_btn:
                searchInput();
                break;
            case R.id.search_clear_btn:
                // 清空输入后 TextWatcher 会换回标签和历史页
                mInputEt.setText("");
                break;
        }
    }

    private void searchInput() {
        String key = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            AppToast.makeText(this, R.string.search_empty_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        callbackString(key);
    }

    /**
     * 搜索一个关键字（输入框、标签或历史记录点击）：写进输入框和历史，显示它的搜索结果。
     * 空的关键字不做任何事。
     */
    public void callbackString(String key) {
        if (key == null || TextUtils.isEmpty(key.trim())) {
            return;
        }
        key = key.trim();
        // Putting the term in the box keeps box and results in step when the search came from a
        // tag or history click; the text is non-empty, so the watcher does not switch back to the
        // tag page.
        mInputEt.setText(key);
        mInputEt.setSelection(key.length());
        XAppUtils.hideInputMethod(this);
        addHistory(key);

        SearchResultContentFragment f = new SearchResultContentFragment();
        Bundle bd = new Bundle();
        bd.putString("Key", key);
        f.setArguments(bd);
        mShowingResult = true;
        // Clears any loading state left by a tag request still in flight, because the result
        // fragment replaces that content.
        mLoadingView.setSuccessLoading();
        replaceContent(f);
    }

    /**
     * 删除第 position 条搜索历史（与历史列表的行位置一致）。
     */
    public void delHistory(int position) {
        // Out-of-range positions are ignored. Only this list and the stored JSON change; the tag
        // fragment already shown received its own copy in showTagFragment.
        if (position >= 0 && position < mHistoryList.size()) {
            mHistoryList.remove(position);
            saveHistory();
        }
    }

    /**
     * 清空搜索历史。
     */
    public void delAllHistory() {
        mHistoryList.clear();
        saveHistory();
    }

    /**
     * Created by a field initializer, so it already exists when onCreate registers it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean empty = s.length() == 0;
            mClearBtn.setVisibility(empty ? View.GONE : View.VISIBLE);
            // 输入被清空时回到标签和历史（历史可能已多了刚搜过的词）
            if (empty && mShowingResult) {
                showTagFragment();
            }
        }
    };

    private void requestTags() {
        mLoadingView.setLoadingStatus();
        mTagRequest = DataApiController.getSearchTag(new Response.Listener<SearchTagListVo>() {
            @Override
            public void onResponse(SearchTagListVo response) {
                mTagRequest = null;
                // A fresh list is built on every answer, so mTagList becomes non-null even when
                // ret is not 1 or the list is missing, and the page then shows history only.
                mTagList = new ArrayList<SearchTagItem>();
                if (response.mRet == 1 && response.getRlist() != null) {
                    mTagList.addAll(response.getRlist());
                }
                // If a search started while tags were loading, the result page stays; the stored
                // tags appear once the input is cleared.
                if (!mShowingResult) {
                    showTagFragment();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTagRequest = null;
                // 没有标签时仍显示本地的搜索历史
                mTagList = new ArrayList<SearchTagItem>();
                if (!mShowingResult) {
                    showTagFragment();
                }
            }
        }, SearchTagListVo.class);
    }

    private void showTagFragment() {
        // Must be set before the null check below, because the pending tag callback shows this
        // page only when mShowingResult is false.
        mShowingResult = false;
        if (mTagList == null) {
            // 标签还在加载，加载完会显示
            mLoadingView.setLoadingStatus();
            return;
        }
        mLoadingView.setSuccessLoading();
        SearchTagFragment f = new SearchTagFragment();
        Bundle bd = new Bundle();
        // Both lists are copied into the arguments, so later history changes do not reach a
        // fragment that is already shown.
        bd.putParcelableArrayList("Data", new ArrayList<SearchTagItem>(mTagList));
        bd.putStringArrayList("History", new ArrayList<String>(mHistoryList));
        f.setArguments(bd);
        replaceContent(f);
    }

    private void replaceContent(Fragment f) {
        // A plain commit() after the state is saved would throw IllegalStateException; with this
        // call the swap may instead be lost if the activity is restored.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.layout_search, f);
        // 标签可能在网络回调里显示，此时页面状态也许已保存
        trans.commitAllowingStateLoss();
    }

    private void loadHistory() {
        String json = AppSharedPreference.getStringValue(HISTORY_KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
                // Gson returns null when the stored JSON is the literal null, so the result is
                // checked before use.
                if (list != null) {
                    mHistoryList.addAll(list);
                }
            } catch (RuntimeException e) {
                // 损坏的记录当作没有历史
                mHistoryList.clear();
            }
        }
    }

    /**
     * 最近的搜索放在最前；同一个词只留一条；最多 HISTORY_MAX 条。
     */
    private void addHistory(String key) {
        // Worked example: history [a, b, c] and a search for b gives [b, a, c]; with ten entries,
        // a new term pushes out the last, oldest one. remove(Object) uses equals, so only an
        // exact, case-sensitive match is merged.
        mHistoryList.remove(key);
        mHistoryList.add(0, key);
        while (mHistoryList.size() > HISTORY_MAX) {
            mHistoryList.remove(mHistoryList.size() - 1);
        }
        saveHistory();
    }

    private void saveHistory() {
        AppSharedPreference.setStringValue(HISTORY_KEY, new Gson().toJson(mHistoryList));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the tag callback from replacing fragments in a destroyed activity.
        if (mTagRequest != null) {
            mTagRequest.cancel();
            mTagRequest = null;
        }
        super.onDestroy();
    }
}
