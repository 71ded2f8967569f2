/*
 * Wraps an EditText with a clear button and a show-password toggle inflated from a layout. The
 * clear button is visible only while the field is focused and not empty, and both the text watcher
 * and the focus listener keep that rule. The cursor stays hidden until the field is first touched
 * or requesFocus is called. Styled attributes set hint, text size, centering, colors and password
 * or phone input. An optional ITextChange hears every change.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evlelio.R;

public class CustomEditView extends RelativeLayout {
	
	private EditText mEditText;
	private Button mClearBtn;
    private ImageButton mSeeBtn;
    /**
     * True while the password shows as plain text; it starts false, so the first toggle reveals
     * it.
     */
    private boolean mDisplayFlag;
    
    public CustomEditView(Context context) {
        // Does not call init, so the inner views stay null and only setFocusable tolerates that.
        super(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(attrs);
    }
    
	public interface ITextChange{//you can calculate textSize,and so on;
		void textChanged(Editable s);
	}
	
	private ITextChange mITextChange = null;
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The listener hears the change before the clear button's visibility is updated.
			if (mITextChange!=null)
				mITextChange.textChanged(s);
			if (TextUtils.isEmpty(s.toString())) {
				mClearBtn.setVisibility(View.GONE);				
			}else {
				if (mEditText.isFocused()) {
					mClearBtn.setVisibility(View.VISIBLE);				
				}else {
					mClearBtn.setVisibility(View.GONE);
				}
			}
		}
	};
	
	private void init(AttributeSet attrs){
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_edit_box, this);
		mEditText = (EditText) rootView.findViewById(R.id.edit_box_et);
		mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setCursorVisible(false);
		mEditText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditText.setCursorVisible(true);
				// Returning false lets the EditText still handle the touch itself.
				return false;
			}
		});
		
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String content = mEditText.getText().toString();
					// On gaining focus the button appears only for non-empty text; losing focus
					// always hides it.
					if (!TextUtils.isEmpty(content)) {
						mClearBtn.setVisibility(View.VISIBLE);
					}
				}else {
					mClearBtn.setVisibility(View.GONE);
				}
				
			}
		});
		
		mClearBtn = (Button)rootView.findViewById(R.id.edit_box_clear_btn);
		mClearBtn.setOnClickListener(mClearListener);
		mSeeBtn = (ImageButton) rootView.findViewById(R.id.edit_box_see_btn);
	    mSeeBtn.setOnClickListener(mSeeClickListener);
		
		if (attrs !=null) {
			// Values are read by position in the CustomEditView styleable array, so indices 0 to 5
			// must match the declared attribute order.
			TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditView);
			//Hint
			int hintId = a.getResourceId(1, 0);
			if (hintId!=0)
				mEditText.setHint(hintId);
			//TextSize
			int textSizeId = a.getResourceId(0,0);
			if (textSizeId!=0){
				// getDimension already returns pixels, hence the pixel unit below.
				float size = this.getResources().getDimension(textSizeId);
				mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
			//Gravity
			boolean gravityCen = a.getBoolean(2,false);
			if (gravityCen)
			 mEditText.setGravity(Gravity.CENTER);
			
			int textColorId =  a.getResourceId(3, 0);
			if(textColorId != 0)
				mEditText.setTextColor(this.getResources().getColor(textColorId));
			
			int hnitColorId = a.getResourceId(4, 0);
			if (hnitColorId != 0)
			    mEditText.setHintTextColor(this.getResources().getColor(hnitColorId));
			
			boolean showPassword = a.getBoolean(5,false);
			if (showPassword) {
				mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				// Password mode caps input at 20 characters; both modes use 50dp padding on the
				// left and right.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				mEditText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_50dp),
						0, getResources().getDimensionPixelSize(R.dimen.padding_50dp), 0);
			}else {
				// Without the password flag the field takes phone-style input.
				mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
				mEditText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_50dp),
						0, getResources().getDimensionPixelSize(R.dimen.padding_50dp), 0);
			}
		}
	}
	
	public void addTextChanged(ITextChange textchange){
		// Holds a single listener; a later call replaces it and null turns it off.
		mITextChange = textchange;
	}

	
	public CharSequence getText(){
		return mEditText.getText();
	}
	
	public void setHint(String str){
		mEditText.setHint(str);
	}
	
	public void setText(String str){
		mEditText.setText(str);
	}
	
	public void setDrawableLeft(Drawable drawable_right_top){
		// setCompoundDrawables uses the drawable's bounds as set, so they are fixed to its minimum
		// size first; the other three sides are cleared.
		drawable_right_top.setBounds(0, 0, drawable_right_top.getMinimumWidth(),
				drawable_right_top.getMinimumHeight());
		mEditText.setCompoundDrawables(drawable_right_top,
				null, null, null);
	}

	
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		// mEditText is null until init runs, as with the one-argument constructor.
		if (mEditText!=null) {
			mEditText.setFocusable(focusable);
		}
		
	}
	
	public void requesFocus() {
		// Shows the cursor here because otherwise only a touch reveals it.
		mEditText.setCursorVisible(true);
		mEditText.requestFocus();
	}
	
	private OnClickListener mClearListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
				// Clearing fires the text watcher, which hides the button.
				mEditText.setText("");
			}
		};
		
		private OnClickListener mSeeClickListener = new OnClickListener() {

		@Override
	public void onClick(View v) {
		// Each click flips the current state.
		setHidePassword(!mDisplayFlag);
	}
};

	/**
	 * 设置是否显示密码
	 * 
	 * @param flag
	 */
	private void setHidePassword(boolean flag) {

		// true shows the text unmasked with the see_yes icon, and false masks it with the see_no
		// icon.
		if (flag) {
			mSeeBtn.setBackgroundResource(R.mipmap.icon_bt_see_yes);
			mEditText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			mSeeBtn.setBackgroundResource(R.mipmap.icon_bt_see_no);
			mEditText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// Keeps the cursor at the end of the text after the transformation changes.
		mEditText.setSelection(mEditText.length());
		mDisplayFlag = flag;
	}
}
