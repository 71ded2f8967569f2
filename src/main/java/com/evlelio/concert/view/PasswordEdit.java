/*
 * Password field built from an inflated layout holding an EditText, a clear button and a
 * visibility toggle. A text watcher passes each change to the one registered IPasswordTextChange,
 * then shows the clear button only when the text is non-empty and the field has focus; a focus
 * listener applies the same rule when focus changes. The toggle flips mDisplay through
 * sethidePassword, which swaps the toggle icon and the transformation method and keeps the caret
 * at the end.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelio.R;

/**
 * 
 * @class PasswordEdit
 * @description 自定义PasswordBox控件
 * 
 */
public class PasswordEdit extends RelativeLayout {
    private EditText mEditText;

    private TextView mClear;

    private TextView mSee;

    /**
     * True while the password is shown as plain text; starts false, so the first toggle tap
     * reveals it.
     */
    private boolean mDisplay;

    /**
     * Only one listener is kept; addTextChanged replaces any earlier one.
     */
    private IPasswordTextChange mITextChange = null;



    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The external listener is notified before the clear button's visibility is updated.
            if (mITextChange != null) {
                mITextChange.textChanged(s);
            }

            if (TextUtils.isEmpty(s.toString())) {
                mClear.setVisibility(View.GONE);
            } else {
                if (mEditText.isFocused()) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }

            }
        }
    };

    private View.OnClickListener mClearListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Setting empty text fires afterTextChanged, which hides the clear button.
            mEditText.setText("");
        }
    };

    public PasswordEdit(Context context) {
        super(context);
        init();
    }

    public PasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void addTextChanged(IPasswordTextChange change){
        this.mITextChange = change;
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_password_box, this);
        mEditText = (EditText) rootView.findViewById(R.id.et_password);
        // The watcher is attached before mClear is looked up, so no text may be set until init
        // finishes.
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String content = mEditText.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        mClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    mClear.setVisibility(View.GONE);
                }
            }
        });
        mClear = (TextView) rootView.findViewById(R.id.bt_clear);
        mClear.setOnClickListener(mClearListener);
        mSee = (TextView) rootView.findViewById(R.id.bt_see);
        mSee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sethidePassword(!mDisplay);
            }
        });

    }

    /**
     * 获取内容
     */
    public CharSequence getText() {
        return mEditText.getText();
    }

    public void setHint(String str) {
        mEditText.setHint(str);
    }

    public void setText(String str) {
        mEditText.setText(str);
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        // setCompoundDrawables does not size the drawable, so bounds are set to its minimum size
        // first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mEditText.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * f true shows the characters, with HideReturnsTransformationMethod hiding only carriage
     * returns; false masks them.
     */
    public void sethidePassword(boolean f) {
        if (f) {
            mSee.setBackgroundResource(R.mipmap.icon_bt_see_yes);
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mSee.setBackgroundResource(R.mipmap.icon_bt_see_no);
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the caret to the end of the text after the transformation change.
        mEditText.setSelection(mEditText.length());
        mDisplay = f;
    }

    /**
     * Called after every edit with the field's current Editable.
     */
    public interface IPasswordTextChange {

        void textChanged(Editable editable);

    }

}
