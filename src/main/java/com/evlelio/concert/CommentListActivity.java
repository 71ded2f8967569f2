/*
 * Shows a concert's comments over a background image, keeps the list creeping downward on its own,
 * and lets a logged-in user post a comment. onCreate reads the concert id and fetches page 1.
 * While more pages remain, each successful page makes mHandler fetch the next one two seconds
 * later. Auto-scroll feeds synthetic move events near the list's bottom into a
 * ListViewAutoScrollHelper, and restarts whenever scrolling goes idle with no finger down. A sent
 * comment appears in the list at once and is then posted to the server; without a login, the login
 * screen opens first and the text is sent when it returns.
 */
package com.evlelio.concert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.AutoScrollHelper;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.adapter.CommentListAdapter;
import com.evlelio.concert.bean.CommentItemInfo;
import com.evlelio.concert.httpvo.CommentListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;
import com.evlelio.utilstools.XAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity {
    @Bind(R.id.concert_detail_comment_list_lv)
    ListView mCommentList;
    @Bind(R.id.concert_detail_comment_list_close)
    ImageButton mCloseOrHideBtn;
    @Bind(R.id.concert_detail_comment_list_edit)
    EditText mCommentEdit;
    @Bind(R.id.concert_detail_comment_list_send_btn)
    Button mSendBtn;
    /**
     * The limit is measured by calculateLength, not by char count. It allows up to 60 ASCII
     * characters or 30 other characters.
     */
    private static final int COMMENT_COUNT = 30;// 评论字数限制
    private String mPid;
    /**
     * Holds the trimmed text from the last send tap, so that onActivityResult can still send it
     * after the login screen returns.
     */
    private String mCommentStr;

    private List<CommentItemInfo> mCommentListData = new ArrayList<CommentItemInfo>();
    private GsonRequest<CommentListVo> mRequest;
    private GsonRequest<BaseVo> mBaseVoRequest;
    private CommentListAdapter mAdapter;
    /**
     * Starts at 1 and is incremented by mHandler before each follow-up fetch. requestData uses
     * page 1 to decide between creating the adapter and refreshing it.
     */
    private int mCurrentPage = 1;
    private AutoScrollHelper mAutoScrollHelper;
    /**
     * These three fields keep the latest values from onScroll. sendComment uses them to place a
     * new comment just below the visible rows.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private int mTotalItemCount;

    @OnClick({R.id.concert_detail_comment_list_close, R.id.concert_detail_comment_list_send_btn})
    public void onClick(View v) {
        switch(v.getId()) {
            // The checks run in this order: sensitive words first, then the XSS filter, then an
            // empty check on the filtered text, and last the login state.
            case R.id.concert_detail_comment_list_send_btn :{
                mCommentStr = mCommentEdit.getText().toString().trim();
                boolean res = StringCheck.check(mCommentStr);
                if(res) {
                    showToast(R.string.sensitve_word, Toast.LENGTH_SHORT);
                } else {
                    String content = StringCheck.XssCheck(mCommentStr);
                    if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                        if(XApplication.getLoginVo() == null) {
                            Intent login = new Intent(CommentListActivity.this,
                                    LoginGuideActivity.class);
                            // Request code 1003 is the one onActivityResult checks before sending
                            // the saved comment.
                            startActivityForResult(login, 1003);
                        } else {
                            Map<String, String> map_value = new HashMap<String, String>();
                            map_value.put("name", mPid);
                            MobclickAgent.onEvent(XApplication.getInstance(), "discuss_send_msg", map_value);
                            sendComment(content);
                        }
                    } else {
                        showToast(R.string.concert_detail_content_empty_tips, Toast.LENGTH_SHORT);
                    }
                }
            } break;

            case R.id.concert_detail_comment_list_close :
                finish();
                break;
        }
    }

    /**
     * Every message advances the page and fetches it. requestData posts message 100 with a 2000 ms
     * delay only while pages remain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCurrentPage++;
            requestData(mPid, "1", mCurrentPage);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_detail_comment_list);
        ButterKnife.bind(this);
        mPid = getIntent().getStringExtra("CONCERT_ID");
        requestData(mPid, "1", mCurrentPage);
        String bgImgUrl = getIntent().getStringExtra("CONCERT_IMG_URL");
        ImageView bg = (ImageView) findViewById(R.id.concert_detail_comment_list_bg_iv);

        mCommentEdit.addTextChangedListener(mMsgTW);

        // Whatever deltas the helper computes, this always smooth-scrolls the list 2 pixels down,
        // so each helper tick moves it the same small step.
        mAutoScrollHelper = new ListViewAutoScrollHelper(mCommentList) {
            @Override
            public void scrollTargetBy(int deltaX, int deltaY) {
                mCommentList.smoothScrollBy(2,0);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tracks whether a real finger is down, so that the idle callback does not restart
                // auto-scroll in the middle of a user drag.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mActionDown = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        mActionDown = false;
                        break;
                }
                return super.onTouch(v, event);
            }
        };
        mCommentList.setOnTouchListener(mAutoScrollHelper);
        mCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState) {
                    case SCROLL_STATE_IDLE :
                        // When the list comes to rest and no finger is down, another synthetic
                        // move restarts the helper. This keeps the list scrolling without end.
                        if(!mActionDown) {
                            forceScroll();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        mAutoScrollHelper.setEnabled(true);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.bg_default_concert_detail)
                .showImageForEmptyUri(R.drawable.bg_default_concert_detail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(bgImgUrl, bg, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {}

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Once the image has loaded, the ImageView is hidden and the bitmap becomes the
                // window background instead. onDestroy clears that background again.
                view.setVisibility(View.INVISIBLE);
                final Drawable drawable = new BitmapDrawable(bitmap);
                getWindow().setBackgroundDrawable(drawable);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so auto-scroll resumes after login or after coming
        // back from another app.
        startAutoScroll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login returns here with RESULT_OK, and the text saved in mCommentStr is
        // sent. Any other result leaves the comment unsent.
        if(requestCode == 1003
                && resultCode == RESULT_OK) {
            sendComment(mCommentStr);
        }
        super.onActivityResult(
                requestCode, resultCode, data);
    }

    private void startAutoScroll() {
        // Posting defers forceScroll to the list's message queue, so it runs after the current
        // call has returned.
        mCommentList.post(new Runnable() {
            @Override
            public void run() {
                forceScroll();
            }
        });
    }

    /**
     * True between a real ACTION_DOWN and the next ACTION_UP on the list.
     */
    private boolean mActionDown;
    /**
     * Builds an ACTION_MOVE 5 px right of the list's left edge and 10 px above its bottom, then
     * hands it to the helper. A move inside the helper's bottom edge region makes it start
     * scrolling downward.
     */
    private void forceScroll() {
        MotionEvent event = MotionEvent.obtain(
                System.currentTimeMillis(), System.currentTimeMillis(),
                MotionEvent.ACTION_MOVE, mCommentList.getLeft() + 5, mCommentList.getBottom() - 10,
                0);
        mAutoScrollHelper.onTouch(mCommentList, event);
    }

    /**
     * Requires a non-null login, because the author fields are read from
     * XApplication.getLoginVo(). For example, with first visible 10, 5 visible and 20 total, the
     * index is 16, so the comment goes in just below the visible rows. When the index is 20 or
     * more, the comment is appended instead.
     */
    private void sendComment(String comment) {
        XAppUtils.hideInputMethod(CommentListActivity.this);
        CommentItemInfo info = new CommentItemInfo();
        info.mContent = comment;
        info.mUId = XApplication.getLoginVo().mUid;
        info.mHeadUrl = XApplication.getLoginVo().mHeadUrl;
        info.mNickName = XApplication.getLoginVo().mNickName;
        int index = mFirstVisibleItem+mVisibleItemCount+1;
        if(index < mTotalItemCount) {
            mCommentListData.add(index, info);
        } else {
            mCommentListData.add(info);
        }
        // The adapter can still be null if a comment is sent before page 1 has arrived, so it is
        // created here.
        if(mAdapter == null) {
            mAdapter = new CommentListAdapter(CommentListActivity.this, mCommentListData);
            mCommentList.setAdapter(mAdapter);
        } else {

            mAdapter.notifyDataSetChanged();
        }
        startAutoScroll();
        // Clearing the box fires mMsgTW, which disables the send button again.
        mCommentEdit.setText("");
        requestSendComment(comment, mPid);
    }

    /**
     * The request is kept in mRequest so onDestroy can cancel it, and either callback clears it.
     * Only a response with mRet 1 and at least one comment changes the list.
     */
    private void requestData(String pid, String type, int pageCount) {
        mRequest = DataApiController.getCommentList(type, pid, pageCount, new Response.Listener<CommentListVo>() {
            @Override
            public void onResponse(CommentListVo response) {
                mRequest = null;
                if (response.mRet == 1 && response.mCommentList.size() > 0) {
                    mCommentListData.addAll(response.mCommentList);
                    if (mCurrentPage == 1) {
                        mAdapter = new CommentListAdapter(CommentListActivity.this, mCommentListData);
                        mCommentList.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                        startAutoScroll();
                    }
                    // While pages remain, the next fetch is scheduled for two seconds later. On
                    // the last page, any pending message is removed.
                    if (mCurrentPage < response.mPages) {
                        mHandler.sendEmptyMessageDelayed(100, 2000L);
                    } else {
                        mHandler.removeMessages(100);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
            }
        }, CommentListVo.class);
    }

    /**
     * After each edit this watcher sets the send button's state from the trimmed text, then cuts
     * the text down to COMMENT_COUNT.
     */
    private TextWatcher mMsgTW = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s.toString().trim())) {
                mSendBtn.setEnabled(false);
                mSendBtn.setClickable(false);
            } else {
                mSendBtn.setEnabled(true);
                mSendBtn.setClickable(true);
            }
            editStart = mCommentEdit.getSelectionStart();
            editEnd = mCommentEdit.getSelectionEnd();
            // The watcher is removed while deleting, so that s.delete does not call
            // afterTextChanged again from inside itself. It is added back once the text fits.
            mCommentEdit.removeTextChangedListener(CommentListActivity.this.mMsgTW);
            while (calculateLength(s.toString()) > COMMENT_COUNT) {
                // Removes the character before the cursor through the selection end, repeating
                // until the text fits. For example, 61 ASCII characters with the cursor at the end
                // measure 31, so one character is deleted, leaving 60, which measures 30.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            mCommentEdit.setSelection(editStart);
            mCommentEdit.addTextChangedListener(CommentListActivity.this.mMsgTW);
        }
    };

    /**
     * Posts the comment with the user's id, token and nickname. Both callbacks are empty, so the
     * server's answer does not change what is already shown.
     */
    private void requestSendComment(String content, String pid) {
        LoginVo info = XApplication.getLoginVo();
        mBaseVoRequest = DataApiController.userComment(
                info.mUid, info.mToken, info.mNickName, content, pid,
                new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, BaseVo.class);
    }

    /**
     * Characters with codes 1 to 126 count 0.5 each and all others count 1, and the sum is rounded
     * half up. So "abc" measures 2, "ab中" measures 2, and null measures 0.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        if(c == null) {
            return 0;
        } else {
            for (int i = 0; i < c.length(); i++) {
                int tmp = (int) c.charAt(i);
                if (tmp > 0 && tmp < 127) {
                    len += 0.5;
                } else {
                    len += 1;
                }
            }
        }
        return Math.round(len);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the comment list request is cancelled here.
        if(mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // Drops the bitmap drawable that onLoadingComplete set on the window.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter and D-pad center are consumed for both key down and key up, so they never reach
        // the edit box or the buttons. For example, Enter never inserts a newline.
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
