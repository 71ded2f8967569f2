/*
 * Shows the signed-in user's shipping addresses, fetched from the server, under a header row that
 * opens the add-address screen. The Type extra picks the mode: in mode 0, tapping an address
 * returns it to the caller as the "Data" extra; in mode 1, tapping an address does nothing.
 * Adapter callbacks drive delete, edit and set-default, and each one sends its own server request.
 * When the add or edit screen returns OK, the list is fetched again and the item whose id came
 * back has its ID card marked as checked. The loading view shows the fetch state and offers a
 * retry.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.AddressAdapter;
import com.evlelio.concert.bean.AddressItem;
import com.evlelio.concert.dialog.BaseDialog;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.AddressAddVo;
import com.evlelio.concert.httpvo.AddressListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.util.List;

public class ConsigneeAddressActivity extends BaseActivity implements AddressAdapter.Callback {

    /**
     * Shared by the add (header tap) and edit launches, so onActivityResult reloads the list after
     * either one.
     */
    private static final int REQUEST_CODE_ADDRESS = 0x405;

    @Bind(R.id.lv_content)
    ListView mLvContent;

    @Bind(R.id.content_empty)
    LoadingView mEmptyLayout;

    @Bind (R.id.tbv_consignee_address_title)
    TitleBarView mTitle;

    private AddressAdapter mAddressAdapter;

    private GsonRequest<AddressListVo> mRequest;

    private int mType;// 0 申购创建订单时选取， 1 收货管理

    private String mRid = null;   //  选中地址的id

    /**
     * The two ID-card flags come from the launching intent and are passed on unchanged to the
     * add/edit screen.
     */
    private boolean mIsNeedIDCard;

    private boolean mIsCheckIDCard;

    /**
     * Set from the add/edit result and never cleared, so every later reload marks that same item's
     * ID card as checked.
     */
    private String mAddOrEditAddressId;

    /**
     * Holds the delete confirmation while it is shown; either button dismisses it and nulls this
     * field.
     */
    private BaseDialog mCurrentDialog;

    /**
     * 重试点击
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick (View v) {
            // Only the loading view gets this listener, set as its reload listener after a failed
            // fetch; it shows the loading state again and refetches.
            switch (v.getId ()) {
            case R.id.content_empty:
                mEmptyLayout.setLoadingStatus ();
                netRequestAddressList ();
                break;
            default:
                break;
            }
        }
    };


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_consignee_address);
        ButterKnife.bind (this);
        mRid = getIntent ().getStringExtra ("Rid");
        mType = getIntent ().getIntExtra ("Type", 0);
        mIsNeedIDCard = getIntent ().getBooleanExtra ("CONCERT_IS_NEED_ID_CARD", false);
        mIsCheckIDCard = getIntent ().getBooleanExtra ("CONCERT_ID_CARD_VERIFY", false);
        if (mType == 1) {
            mTitle.setTitleText (R.string.title_manager_address);
            // In management mode the selected id is forced to "-1", which is not empty, so the
            // list fetch passes "-1" to setRId instead of the server default.
            mRid = "-1";
        }
        initView ();
    }

    private void initView () {
        mAddressAdapter = new AddressAdapter (this, this);
        // The header is added before setAdapter, so the ListView wraps the adapter and the header
        // takes position 0.
        View view = LayoutInflater.from (this).inflate (R.layout.activity_consignee_address_listheader, null);
        mLvContent.addHeaderView (view);
        mLvContent.setAdapter (mAddressAdapter);
        mLvContent.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                if (mAddressAdapter != null) {
                    // Position 0 is the header row, which opens the add-address screen.
                    if (position == 0) {
                        Intent addShippingAddress = new Intent (ConsigneeAddressActivity.this,
                                AddShippingAddressActivity.class);
                        Bundle addShippingBD = new Bundle ();
                        addShippingBD.putBoolean ("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
                        addShippingBD.putBoolean ("CONCERT_ID_CARD_VERIFY", mIsCheckIDCard);
                        addShippingAddress.putExtra ("BUNDLE", addShippingBD);
                        startActivityForResult (addShippingAddress, REQUEST_CODE_ADDRESS);
                    } else {
                        if (mType != 1) {
                            // 从申购处跳转时，需要将地址传回
                            AddressItem item = (AddressItem) mLvContent.getAdapter ().getItem (position);
                            Intent intent = new Intent ();
                            intent.putExtra ("Data", item);
                            setResult (RESULT_OK, intent);
                            finish ();
                        }
                    }
                }
            }
        });
        netRequestAddressList ();
    }

    @OnClick (R.id.titlebar_btn_left)
    public void back (View v) {
        finish ();
    }

    @Override
    public void finish () {
        // Whenever the adapter holds no items, a result with refresh=true is set before closing;
        // back and item selection both close through here.
        if (mAddressAdapter.getCount () == 0) {
            Intent intent = new Intent ();
            intent.putExtra ("refresh", true);
            setResult (RESULT_OK, intent);
        }
        super.finish ();
    }

    private void netRequestAddressList () {
        // Needs a logged-in user; the uid and token from the login record sign the request.
        LoginVo info = XApplication.getLoginVo ();

        // The pending request is kept so onDestroy can cancel it; both listeners clear it when the
        // reply arrives.
        mRequest = DataApiController.getAddressListInfo (info.mUid, info.mToken, new Response.Listener<AddressListVo> () {
            @Override
            public void onResponse (AddressListVo response) {
                mRequest = null;

                // A ret of 1 is taken as success; any other value shows the error state with retry
                // and empties the list.
                if (response.mRet == 1) {
                    List<AddressItem> list = response.getRlist ();

                    // Only the first item whose rid matches the returned add/edit id is marked.
                    if (!TextUtils.isEmpty (mAddOrEditAddressId)) {
                        for (AddressItem item : list) {
                            if (item.getRid ().equals (mAddOrEditAddressId)) {
                                item.setIDCardIsChecked ();
                                break;
                            }
                        }
                    }
                    mEmptyLayout.setSuccessLoading ();

                    if (list != null && list.size () > 0) {
                        // With no Rid extra, the server default is also the selected address;
                        // otherwise the caller's Rid is selected. Example: Rid "12" and default
                        // "7" put the default mark on 7 and the selection on 12.
                        if (TextUtils.isEmpty (mRid)) {
                            mAddressAdapter.setDefault (response.getDefaultid ());
                            mAddressAdapter.setRId (response.getDefaultid ());
                        } else {
                            mAddressAdapter.setDefault (response.getDefaultid ());
                            mAddressAdapter.setRId (mRid);
                        }
                        mAddressAdapter.refreshAdd (list);
                    } else {
                        // With no addresses, the list stays visible showing only the header, so
                        // the user can still add one.
                        mLvContent.setVisibility (View.VISIBLE);
                    }
                    mAddressAdapter.notifyDataSetChanged ();
                } else {
                    mEmptyLayout.setErrorNetStatus ();
                    mEmptyLayout.setReloadClickListener (mOnClickListener);

                    mAddressAdapter.clear ();
                    mAddressAdapter.notifyDataSetChanged ();
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse (VolleyError error) {
                mRequest = null;
                // A missing connection and any other failure show different statuses, and both
                // offer the same retry.
                if (error instanceof NoConnectionError) {
                    mEmptyLayout.setNoNetStatus ();
                    mEmptyLayout.setReloadClickListener (mOnClickListener);
                } else {
                    mEmptyLayout.setErrorNetStatus ();
                    mEmptyLayout.setReloadClickListener (mOnClickListener);
                }
            }
        }, AddressListVo.class);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the result intent is read directly, so the add/edit screen must
                    // return one.
                    mAddOrEditAddressId = data.getStringExtra ("ADD_OR_EDIT_ADDRESS_ID");
                    mEmptyLayout.setLoadingStatus ();
                    netRequestAddressList ();
                }
                break;
        }

        super.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Cancelling the pending fetch stops its listeners from touching views after they are
        // unbound below.
        if (mRequest != null) {
            mRequest.cancel ();
            mRequest = null;
        }
        mEmptyLayout = null;
        ButterKnife.unbind (this);
    }

    @Override
    public void deleteClick (View v) {
        // The clicked view's tag carries the item's adapter position as an Integer.
        final int position = (Integer) v.getTag ();
        mCurrentDialog = new TwoButtonNewContentDialog (this, null, null, null, null, new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                /**
                 * dismiss delete dialog
                 */
                if (mCurrentDialog != null && mCurrentDialog.isShowing ()) {
                    mCurrentDialog.dismiss ();
                    mCurrentDialog = null;
                }
                // The rid is read before the item is removed, and the row is dropped at once
                // without waiting for the server; the reply only shows a toast.
                delAddressRequest (mAddressAdapter.getItem (position).getRid ());
                mAddressAdapter.remove (position);
                mAddressAdapter.notifyDataSetChanged ();
            }
        }, new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                /**
                 * dismiss delete dialog
                 */
                if (mCurrentDialog != null && mCurrentDialog.isShowing ()) {
                    mCurrentDialog.dismiss ();
                    mCurrentDialog = null;
                }
            }
        });
        mCurrentDialog.show ();

    }

    @Override
    public void editClick (View v) {
        // Same tag convention as deleteClick; if no item is found, the bundle goes out with no
        // extras.
        int position = (Integer) v.getTag ();
        AddressItem item = mAddressAdapter.getItem (position);
        Bundle bd = new Bundle ();
        if (item != null) {
            bd.putParcelable ("Value", item);
            bd.putBoolean ("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
            bd.putBoolean ("CONCERT_ID_CARD_VERIFY", mIsCheckIDCard);
        }
        Intent addShippingAddress = new Intent (this, AddShippingAddressActivity.class);
        addShippingAddress.putExtra ("BUNDLE", bd);
        startActivityForResult (addShippingAddress,          REQUEST_CODE_ADDRESS);
    }

    @Override
    public void checkedChange (View v) {
        int position = (Integer) v.getTag ();
        // The default mark moves at once; a failed request only shows a toast and does not move it
        // back.
        mAddressAdapter.setDefault (mAddressAdapter.getItem (position).getRid ());
        netRequest ("default", mAddressAdapter.getItem (position).getRid ());
        mAddressAdapter.notifyDataSetChanged ();
    }

    private void delAddressRequest (String id) {
        LoginVo info = XApplication.getLoginVo ();
        // The "del" action is parsed as a plain BaseVo; only its ret decides which toast is shown.
        ActionApiController.addEditDefaultDelAddressInfo (info.mUid, info.mToken, "del", id, BaseVo.class, null, new Response.Listener<BaseVo> () {
            @Override
            public void onResponse (BaseVo response) {
                if (response.mRet == 1) {
                    showToast (R.string.del_msg_success,0);
                } else {
                    showToast (R.string.del_msg_fail,0);
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse (VolleyError error) {
                showToast (R.string.del_msg_fail,0);
            }
        });
    }

    /**
     * Only called with "default" here, so both toasts use the default-address strings whatever act
     * is passed.
     */
    private void netRequest (String act, String id) {
        LoginVo info = XApplication.getLoginVo ();
        ActionApiController.addEditDefaultDelAddressInfo (info.mUid, info.mToken, act, id, AddressAddVo.class, null, new Response.Listener<AddressAddVo> () {
            @Override
            public void onResponse (AddressAddVo response) {
                if (response.mRet == 1) {
                    showToast (R.string.default_address_success,0);
                } else {
                    showToast (R.string.default_address_fail,0);
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse (VolleyError error) {
                showToast (R.string.default_address_fail,0);
            }
        });
    }
}
