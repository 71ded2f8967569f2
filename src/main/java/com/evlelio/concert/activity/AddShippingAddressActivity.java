/*
 * Lets the user add or edit one shipping address and save it to the server. initView reads the
 * launching bundle: a passed AddressItem switches to edit mode and fills the fields, otherwise an
 * empty item is created and the add button starts disabled. The region field opens
 * CitySelectActivity, whose result writes province, city and district into mItemValue, while the
 * TextWatcher keeps the add button enabled only while the required fields are filled. On submit,
 * onClick validates the input, copies it into mItemValue, shows a loading dialog and calls
 * requestAddressApi, sometimes after an ID card check in requestCheckIDCardVerify; a successful
 * save sets the result and finishes.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.AddressItem;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.httpvo.AddressAddVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.materialedittext.MaterialEditText;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.IDCardValidatorUtil;
import com.evlelio.utilstools.StringCheck;
import com.evlelio.utilstools.XAppUtils;

import java.util.HashMap;
import java.util.Map;

public class AddShippingAddressActivity extends BaseActivity {

	@Bind(R.id.tbv_add_address_title)
	TitleBarView mTvTitle;
	@Bind(R.id.met_name)
	MaterialEditText mMetName;
	@Bind(R.id.met_phone)
	MaterialEditText mMetPhone;
	@Bind(R.id.met_address)
	MaterialEditText mMetAddress;
	@Bind(R.id.met_detail_address)
	MaterialEditText mMetDetailAddress;
	@Bind(R.id.bt_add)
	Button mAddBtn;
	@Bind(R.id.met_id_card)
	MaterialEditText mIdCardET;

	/**
	 * When set from the bundle, the ID card field of an edited address is made focusable and given
	 * focus.
	 */
	private boolean mIsEditIDCard;
	
	/**
	 * Kept so onDestroy can cancel the pending save request.
	 */
	private GsonRequest<AddressAddVo> mRequest;
	/**
	 * True when an AddressItem was passed in, so the save sends act "edit" with its rid; false
	 * sends "new" with rid "0".
	 */
	private boolean mIsEditOrAdd;
	/**
	 * initView replaces this with the passed item or a new one, so later code reads it without
	 * null checks; it collects region, name, phone, address and ID card before a save.
	 */
	private AddressItem mItemValue = null;
	private boolean mIsNeedIDCard;// 当前是否需要填写身份证号码
	private boolean mIsCheckIDCard;// 当前游乐票是否需要证件审核
	private boolean mIsFromConsigneeAddress = true;//当前是否来自收货地址
	/**
	 * Loading dialog shown before a request; the callbacks dismiss it and clear the field so the
	 * next submit starts fresh.
	 */
	private Dialog mCurrentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shipping_address);
		// Binding has to come before initView, which uses the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Counts characters with codes 1 to 126 as half a unit and every other char as one, then
	 * rounds half up. For example "ab" gives 1.0 and so 1, "abc" gives 1.5 and so 2, and two
	 * non-ASCII characters give 2. Null returns 0.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		if (c == null) {
			return 0;
		}
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return (long) Math.round(len);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than OK go to the superclass and leave the address as it was.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		// Request 1018 is the region picker started from onClick; its extras overwrite the region
		// in mItemValue.
		case 1018:
			mItemValue.setProvince(data.getStringExtra("Province"));
			mItemValue.setCity(data.getStringExtra("City"));
			mItemValue.setDistrict(data.getStringExtra("District"));

			// Repeated levels are shown once: province "A", city "A", district "B" displays "AB";
			// all three equal displays just "A"; otherwise all three are joined.
			if (mItemValue.getProvince().equals(mItemValue.getCity())) {
				if (mItemValue.getCity().equals(mItemValue.getDistrict()))
					mMetAddress.setText(mItemValue.getCity());
				else
					mMetAddress.setText(mItemValue.getCity() + mItemValue.getDistrict());
			} else {
				mMetAddress.setText(mItemValue.getProvince() + mItemValue.getCity() + mItemValue.getDistrict());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Cancels the pending save request and drops the reference.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
	}

	private void initView() {

		mMetAddress.addTextChangedListener(mTextWatcher);
		mMetDetailAddress.addTextChangedListener(mTextWatcher);
		mMetName.addTextChangedListener(mTextWatcher);
		mMetPhone.addTextChangedListener(mTextWatcher);
		mIdCardET.addTextChangedListener(mTextWatcher);

		// Each flag has a default, so a launch without the "BUNDLE" extra behaves as a new address
		// with no ID card needed and a result sent by rid.
		Bundle bd = getIntent().getBundleExtra("BUNDLE");

		if (bd != null) {
			mItemValue = bd.getParcelable("Value");
			mIsNeedIDCard = bd.getBoolean("CONCERT_IS_NEED_ID_CARD", false);
			mIsCheckIDCard = bd.getBoolean("CONCERT_ID_CARD_VERIFY", false);
			mIsFromConsigneeAddress = bd.getBoolean("IS_FROM_CONSIGNEE_ADDRESS",true);
			mIsEditIDCard = bd.getBoolean("IS_EDIT_ID_CARD",false);
		}

		// Edit mode: the button starts enabled because the fields are prefilled, and name and
		// detail address pass through StringCheck.xssConvert before display.
		if (mItemValue != null) {
			mIsEditOrAdd = true;
			mAddBtn.setEnabled(true);
			mTvTitle.setTitleText(R.string.title_edit_address);
			mMetName.setText(StringCheck.xssConvert(mItemValue.getUname()));
			mMetPhone.setText(mItemValue.getTel());

			// Unlike onActivityResult, only an equal province and city are collapsed here; the
			// district is always appended.
			if (mItemValue.getProvince().equals(mItemValue.getCity())) {
				mMetAddress.setText(mItemValue.getCity()+mItemValue.getDistrict());
			} else {
				mMetAddress.setText(mItemValue.getProvince() + mItemValue.getCity() + mItemValue.getDistrict());
			}
			
			String address = mItemValue.getAddress();
			address = StringCheck.xssConvert(address);
			mMetDetailAddress.setText(address);
			if (!TextUtils.isEmpty(mItemValue.getIdcard())) {
				mIdCardET.setText(mItemValue.getIdcard());
			}
			if (mIsEditIDCard) {
				mIdCardET.setFocusable(true);
				mIdCardET.setFocusableInTouchMode(true);
				mIdCardET.requestFocus();
			}
		} else {
			// Add mode: the empty item gets its region from the picker, and the button waits for
			// the TextWatcher.
			mItemValue = new AddressItem();
			mIsEditOrAdd = false;
			mAddBtn.setEnabled(false);
		}
	}

	/**
	 * Edit sends the stored rid; a new address sends rid "0".
	 */
	private void requestAddressApi() {
		if (mIsEditOrAdd) {
			netRequest("edit", mItemValue.getRid());
		} else {
			netRequest("new", "0");
		}
	}

	/**
	 * 调用新增/编辑地址的接口
	 */
	private void netRequest(String act, String rid) {
		// Every server field is read from mItemValue, which onClick filled just before; postcode
		// and email are sent empty and ddate is fixed at "1".
		Map<String, String> params = new HashMap<String, String>();

		params.put("province", mItemValue.getProvince());
		params.put("city", mItemValue.getCity());
		params.put("district", mItemValue.getDistrict());

		params.put("address", mItemValue.getAddress());
		params.put("uname", mItemValue.getUname());
		params.put("tel", mItemValue.getTel());
		// 身份证
		params.put("idcard", mItemValue.getIdcard());
		params.put("postcode", "");
		params.put("email", "");
		params.put("ddate", "1");
		// The uid and token of the current login are sent with the request.
		LoginVo info = XApplication.getLoginVo();
		mRequest = ActionApiController.addEditDefaultDelAddressInfo(info.mUid, info.mToken, act, rid,
				AddressAddVo.class, params, new Response.Listener<AddressAddVo>() {
					@Override
					public void onResponse(AddressAddVo response) {
						if (mCurrentDialog != null) {
							mCurrentDialog.dismiss();
							mCurrentDialog = null;
						}
						// On mRet 1 the rid and dfee from the response are stored back on the item
						// before it is returned.
						if (response.mRet == 1) {
							if (mItemValue != null) {
								mItemValue.setRid(response.getRid());
								mItemValue.setDfee(response.getDfee());
							}
							// 这里主要是来自身份证录入还是收货地址
							if (mIsFromConsigneeAddress) {
								// The consignee address flow returns only the new or edited rid;
								// otherwise the whole updated item goes back under "Data".
								Intent intent = new Intent();
								intent.putExtra("ADD_OR_EDIT_ADDRESS_ID", response.getRid());
								setResult(RESULT_OK, intent);
							} else {
								Intent intent = new Intent();
								intent.putExtra("Data", mItemValue);
								setResult(RESULT_OK, intent);
							}
							finish();
						} else {
							showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mCurrentDialog != null) {
							mCurrentDialog.dismiss();
							mCurrentDialog = null;
						}
						// NoConnectionError gets its own toast; any other Volley error shows the
						// generic network message.
						if (error instanceof NoConnectionError) {
							showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
						} else {
							showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@OnClick({ R.id.met_address, R.id.bt_add, R.id.titlebar_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.met_address:
			XAppUtils.hideInputMethod(this);
			Intent cityActivity = new Intent(this, CitySelectActivity.class);
			Bundle bd = new Bundle();
			// The current region is passed so the picker can start from it.
			if (mItemValue != null) {
				bd.putString("Provice", mItemValue.getProvince());
				bd.putString("City", mItemValue.getCity());
				bd.putString("District", mItemValue.getDistrict());
			}
			cityActivity.putExtra("BUNDLE", bd);
			// 选择城市
			startActivityForResult(cityActivity, 1018);
			break;
		// Checks run in the order name, phone, region, detail address, and the first failure shows
		// a toast and stops; the region is read from mItemValue, not from the text field.
		case R.id.bt_add:
			XAppUtils.hideInputMethod(this);
			String name = mMetName.getText().toString();
			if (TextUtils.isEmpty(name)) {
				AppToast.makeText(this, R.string.no_consignee, Toast.LENGTH_SHORT).show();
				return;
			}
			// Name and address pass through StringCheck.XssCheck before they are stored.
			name = StringCheck.XssCheck(name);

			String phone = mMetPhone.getText().toString();
			if (TextUtils.isEmpty(phone) || !StringCheck.isPhoneNum(phone)) {
				AppToast.makeText(this, R.string.no_phone_num, Toast.LENGTH_SHORT).show();
				return;
			}

			String city = mItemValue.getProvince();
			if (TextUtils.isEmpty(city)) {
				AppToast.makeText(this, R.string.no_city, Toast.LENGTH_SHORT).show();
				return;
			}

			String address = mMetDetailAddress.getText().toString();
			if (TextUtils.isEmpty(address)) {
				AppToast.makeText(this, R.string.no_address, Toast.LENGTH_SHORT).show();
				return;
			}
			address = StringCheck.XssCheck(address);

			mItemValue.setAddress(address);
			mItemValue.setUname(name);
			mItemValue.setTel(phone);

			// The trimmed ID card picks the path: if required it must validate, and is verified on
			// the server first when mIsCheckIDCard is set; if optional, empty is saved as is and
			// non-empty must validate. Invalid input shows a toast and sends nothing.
			String idCard = mIdCardET.getText().toString().trim();
			if (mIsNeedIDCard) {
				if (IDCardValidatorUtil.isValidatedAllIdcard(idCard)) {
					mItemValue.setIdCard(idCard);
					// The dialog stays open across the check and the save chained after it.
					if (mIsCheckIDCard) {
						mCurrentDialog = new LoadingTipsDialog(AddShippingAddressActivity.this,
								getString(R.string.saving));
						mCurrentDialog.show();
						requestCheckIDCardVerify(mItemValue.getUname(), mItemValue.getIdcard());
					} else {
						mCurrentDialog = new LoadingTipsDialog(AddShippingAddressActivity.this,
								getString(R.string.saving));
						mCurrentDialog.show();
						requestAddressApi();
					}
				} else {
					showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
				}
			} else {
				// 身份证可以为空
				if (TextUtils.isEmpty(idCard)) {
					mItemValue.setIdCard(idCard);
					mCurrentDialog = new LoadingTipsDialog(AddShippingAddressActivity.this,
							getString(R.string.saving_address));
					mCurrentDialog.show();
					requestAddressApi();
				}
				else {//不为空的情况下
					if (IDCardValidatorUtil.isValidatedAllIdcard(idCard)) {
						mItemValue.setIdCard(idCard);
						mCurrentDialog = new LoadingTipsDialog(AddShippingAddressActivity.this,
								getString(R.string.saving_address));
						mCurrentDialog.show();
						requestAddressApi();
					} else {
						showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
					}
				}
				
			}
			break;
		case R.id.titlebar_btn_left:
			XAppUtils.hideInputMethod(this);
			finish();
			break;
		}
	}

	/**
	 * Sends name and ID card to the server for checking; on mRet 1 it marks the item checked and
	 * goes on to save, keeping the loading dialog open.
	 */
	private void requestCheckIDCardVerify(String uName, String idCard) {
		ActionApiController.checkIDCardVerify(uName, idCard, new Response.Listener<BaseVo>() {
			@Override
			public void onResponse(BaseVo response) {
				if (response.mRet == 1) {
					mItemValue.setIDCardIsChecked();
					requestAddressApi();
				} else {
					if (mCurrentDialog != null) {
						mCurrentDialog.dismiss();
						mCurrentDialog = null;
					}
					// Each other return code maps to the toast text listed for it; any code not
					// listed shows the generic network error.
					switch (response.mRet) {
					case -9:
					case -2:
					case -1:
					case 0:
						showToast(R.string.order_done_distribution_id_card_sys_fail, Toast.LENGTH_SHORT);
						break;
					case 3:
						showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
						break;
					case -3:
						showToast(R.string.order_done_distribution_id_card_over_verify, Toast.LENGTH_SHORT);
						break;
					case 2:
						showToast(R.string.order_done_distribution_id_card_no_match, Toast.LENGTH_SHORT);
						break;
					default:
						showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
						break;
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mCurrentDialog != null) {
					mCurrentDialog.dismiss();
					mCurrentDialog = null;
				}
				if (error instanceof NoConnectionError) {
					showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
				} else {
					showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
				}
			}
		}, BaseVo.class);
	}

	/**
	 * Shared by all five fields, so any edit re-checks whether the add button should be enabled.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean isOk1, isOk2, isOk3, isOk4, isOk5;

			isOk1 = (mMetAddress.getText().toString().trim().length() > 0);

			String uName = mMetName.getText().toString().trim();

			// The name must weigh 1 to 6 units by calculateLength: 12 ASCII letters give 6 and
			// pass, while 13 give 6.5, round to 7 and fail.
			isOk2 = (calculateLength(uName) > 0 && calculateLength(uName) <= 6);

			isOk3 = (mMetPhone.getText().toString().trim().length() > 0);

			isOk4 = (mMetDetailAddress.getText().toString().trim().length() > 0);

			// The ID card field counts only when required; its format is checked later in onClick.
			if (mIsNeedIDCard) {
				isOk5 = (mIdCardET.getText().toString().trim().length() > 0);
			}

			else {
				isOk5 = true;
			}

			if (isOk1 && isOk2 && isOk3 && isOk4 && isOk5) {
				mAddBtn.setEnabled(true);
			} else {
				mAddBtn.setEnabled(false);
			}
		}
	};

}
