/*
 * Shows a concert's title, time, address and price from the BUNDLE extra and lets the user
 * register a phone number for a restock notice. The submit button stays disabled until the phone
 * field holds non-blank text. On tap, the number is checked and, if valid, sent with the concert
 * ids through ActionApiController.outofStock. A response with mRet 1 closes the screen; any other
 * result or a network error shows a retry message.
 */
package com.evlelio.concert.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.StringCheck;

/**
 * 短线登记页面
 */
public class ShortSupplyRegistrationActivity extends BaseActivity {

	@Bind(R.id.short_supply_registration_title_tv)
	TextView mTitleTV;
	@Bind(R.id.short_supply_registration_time_tv)
	TextView mTimeTV;
	@Bind(R.id.short_supply_registration_address_tv)
	TextView mAddressTV;
	@Bind(R.id.short_supply_registration_price_tv)
	TextView mPriceTV;
	@Bind(R.id.short_supply_registration_tel_et)
	MaterialEditText mTelET;
	@Bind(R.id.short_supply_registration_submit_btn)
	Button submitBtn;
	/**
	 * Ids read from the bundle in onCreate and passed unchanged to the request.
	 */
	private String mPId;
	private String mPSId;
	private String mTTypeId;

	@OnClick({ R.id.short_supply_registration_submit_btn,
		R.id.titlebar_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.short_supply_registration_submit_btn:
			// The trimmed text is both checked and sent, so surrounding spaces never reach the
			// server.
			String telStr = mTelET.getText().toString().trim();
			// Checks run in order: blank first, then the format via StringCheck.isPhoneNum. Only a
			// number that passes both is sent.
			if (TextUtils.isEmpty(telStr)) {
				// 没填写手机号码
				showToast(R.string.global_error_no_tel_tips,0);
			} else if (!StringCheck.isPhoneNum(telStr)) {// 非法的手机号码
				showToast(R.string.global_error_tel_tips,0);
			} else {
				String pid = mPId;
				String psid = mPSId;
				String ttypeid = mTTypeId;
				String telNum = telStr;

				requestData(pid, psid, ttypeid, telNum);
			}
			break;
		case R.id.titlebar_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_supply_registration);
		ButterKnife.bind(this);

		// The BUNDLE extra is read without a null check, so the starting intent must supply it.
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		mPId = bundle.getString("CONCERT_ID");
		mPSId = bundle.getString("CONCERT_PSID");
		String mTitleStr = bundle.getString("CONCERT_TITLE");
		mTTypeId = bundle.getString("CONCERT_TTYPEID");
		String mAddressStr = bundle.getString("CONCERT_ADDRESS");
		String mPriceStr = bundle.getString("CONCERT_PRICE");
		String mTimeStr = bundle.getString("CONCERT_TIME");

		// The button is disabled up front because the watcher reacts only to later edits. mTelETTw
		// is already set at this point, since field initializers run before onCreate.
		submitBtn.setEnabled(false);
		mTelET.addTextChangedListener(mTelETTw);

		mTitleTV.setText(mTitleStr);
		mTimeTV.setText(getString(R.string.short_supply_registration_time, mTimeStr));
		mAddressTV.setText(getString(R.string.short_supply_registration_address, mAddressStr));
		// The price format string goes through Html.fromHtml, so markup in that resource is
		// rendered rather than shown as text.
		mPriceTV.setText(Html.fromHtml(getString(R.string.short_supply_registration_price, mPriceStr)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);

		// After the binder clears the view fields, the bundle ids are dropped as well.
		mTitleTV = null;
		mTimeTV = null;
		mAddressTV = null;
		mPriceTV = null;
		mTelET = null;
		submitBtn = null;
		mPId = null;
		mPSId = null;
		mTTypeId = null;
	}

	private TextWatcher mTelETTw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only input counts as empty, which matches the trim done on submit.
			if (s.toString().trim().length() > 0) {
				submitBtn.setEnabled(true);
			} else {
				submitBtn.setEnabled(false);
			}
		}
	};

	/**
	 * 请求数据，补货通知
	 * 
	 * @param pid
	 * @param psid
	 * @param ttypeid
	 * @param telNum
	 */
	private void requestData(String pid, String psid, String ttypeid,
			String telNum) {
		// The literal "new" is sent as a fixed argument alongside the ids; only an mRet of 1
		// counts as success.
		ActionApiController.outofStock(telNum, BaseVo.class, pid, psid, ttypeid,
				"new", new Response.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						if (response.mRet == 1) {
							showToast("登记成功",0);
							finish();
						} else {
							showToast("登记失败,请重试",0);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error shows the same message as a server refusal and leaves
						// the screen open for another try.
						showToast("登记失败,请重试",0);
					}
				});
	}

}
