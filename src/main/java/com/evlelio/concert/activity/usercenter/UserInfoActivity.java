/*
 * Shows the logged-in user's profile, received through the BUNDLE extra, and lets the user edit it
 * field by field. onClick opens a dialog or a child screen under a request code, and
 * onActivityResult updates the display at once. For name, city, birthday and gender it then calls
 * netRequest, whose success callback copies the value back into mUserInfo from the on-screen text
 * or the saved city fields. Avatar uploads, tag edits and signature edits update mUserInfo
 * directly. Any accepted change sets mNeedRefreshUserCenter, and finish then refreshes the RongIM
 * user cache and hands the edited mUserInfo back to the caller.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.activity.CitySelectActivity;
import com.evlelio.concert.activity.ConsigneeAddressActivity;
import com.evlelio.concert.dialog.GalleryCameraChooseDialog;
import com.evlelio.concert.dialog.GenderSelectDialog;
import com.evlelio.concert.httpvo.HeaderUpdataVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UserInfoVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;
import com.evlelio.utilitylib.activity.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料中心
 */
public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.iv_header)
    RoundedImageView mHeaderImg;//头像
    @Bind(R.id.tv_name)
    TextView mNickyNameTv;//昵称
    @Bind(R.id.tv_sex)
    TextView mSexTv;//性别
    @Bind(R.id.tv_city)
    TextView mCityTv;//所在城市
    @Bind(R.id.tv_birthday)
    TextView mBirthdayTv;//生日
    private Dialog mGenderSelectDialog;//性别选择弹出窗口
    /**
     * Held only while the picture-source dialog is open; each choice dismisses it and resets it to
     * null.
     */
    private Dialog mGalleryCameraChoseDialog;
    /**
     * Hold the place picked in CitySelectActivity until the server accepts it; only then does
     * netRequest's type 1 callback copy them into mUserInfo.
     */
    private String mProvince,mCity;//省份//城市信息备份用于请求接口

    @Bind(R.id.tel_phone)
    TextView mPhoneTv;

    /**
     * Filled from the incoming BUNDLE in init; the click and result handlers read and change it,
     * and finish returns it to the caller.
     */
    private UserInfoVo mUserInfo = null;

    private DisplayImageOptions mOptions;

    /**
     * Each netRequest call overwrites this field, so onDestroy cancels only the most recent
     * profile request.
     */
    private GsonRequest<BaseVo> mRequest;

    /**
     * Set only after a change the server accepted, or after a local tag or signature change;
     * finish reads it to decide whether to return a result.
     */
    private boolean mNeedRefreshUserCenter = false;

    /**
     * The camera writes its photo to the file of this fixed URI (handed to it through the
     * FileProvider), and case 1008 reads the same path back.
     */
    private Uri mCameraImgUri = Uri.parse(AppIntentGlobalName.CAMERA_DEFAULT_PATH);

    /**
     * Handles all eleven clickable views bound in the binder. Screens opened with
     * startActivityForResult come back through onActivityResult under the code given here.
     */
    @OnClick({R.id.ll_header, R.id.ll_name_layout, R.id.ll_sex_layout, R.id.ll_city_layout, R.id.ll_birthday_layout, R.id.ll_autograph_layout, R.id.ll_my_tag_layout, R.id.ll_phone_layout, R.id.ll_modify_password, R.id.ll_express_info, R.id.titlebar_btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.ll_header:
                // GalleryCameraChooseDialog gets two listeners: the first one opens the app's
                // gallery, the second opens the system camera.
                mGalleryCameraChoseDialog = new GalleryCameraChooseDialog(this,  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mGalleryCameraChoseDialog != null){
                            mGalleryCameraChoseDialog.dismiss();
                            mGalleryCameraChoseDialog = null;
                        }
                        //本地相册
                        Intent intent = new Intent(UserInfoActivity.this, GalleryActivity.class);
                        intent.putExtra("turnToGalleyType", 1);
                        // The gallery returns under 1009, which is the same code the crop screen
                        // uses, so both picture sources share the upload code in onActivityResult.
                        startActivityForResult(intent, 1009);

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mGalleryCameraChoseDialog != null){
                            mGalleryCameraChoseDialog.dismiss();
                            mGalleryCameraChoseDialog = null;
                        }

                        //相机拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes through a FileProvider content URI built on the path
                        // of mCameraImgUri, and the write-permission flag lets the camera app
                        // write to it.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoActivity.this,
                                "com.evlelio.fileprovider", new File(mCameraImgUri.getPath())));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, 1008);

                    }
                });
                mGalleryCameraChoseDialog.show();
                break;
            case R.id.ll_name_layout://更改昵称
                Intent intent = new Intent(this, NickNameModifyActivity.class);
                intent.putExtra("Name",mUserInfo.mNickName);
                startActivityForResult(intent, 1019);
                break;
            case R.id.ll_sex_layout: //修改性别
                mGenderSelectDialog = new GenderSelectDialog(this, new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (mGenderSelectDialog != null) {
                            mGenderSelectDialog.dismiss();
                            mGenderSelectDialog = null;
                        }
                        // Starts at "0" so that the secrecy choice, or any unmatched id, is sent
                        // as 0; the man choice sends "1" and the woman choice sends "2".
                        String gender = "0";
                        switch (checkedId) {

                            case R.id.gender_man:
                                mSexTv.setText(R.string.sex_man);
                                gender = "1";
                                break;
                            case R.id.gender_woman:
                                mSexTv.setText(R.string.sex_woman);
                                gender = "2";
                                break;
                            case R.id.gender_secrecy:
                                mSexTv.setText(R.string.sex_secrecy);
                                break;
                        }
                        // The label is changed before the request is sent. The type 4 callback
                        // maps this label back to a number, so the label must match the chosen
                        // gender.
                        netRequest(gender,4);
                    }
                },mSexTv.getText().toString());
                mGenderSelectDialog.show();//弹出
                break;
            case R.id.ll_city_layout: //修改城市
                Bundle bd = new Bundle();
                bd.putString("Provice",mUserInfo.mProvince);
                bd.putString("City",mUserInfo.mCity);
                bd.putInt("ViewNum", 2);
                Intent i = new Intent(this,CitySelectActivity.class);
                i.putExtra("BUNDLE",bd);
                startActivityForResult(i,1021);
                break;
            case R.id.ll_birthday_layout:
                Intent it1 = new Intent(this,BirthdaySelectActivity.class);
                it1.putExtra("birthday",mUserInfo.mBirthday);
                startActivityForResult(it1,1022);
                break;
            case R.id.ll_autograph_layout://签名档
                Intent it2 = new Intent(this,AutographActivity.class);
                String autograph = mUserInfo.mPsign;
                // A missing signature is replaced by a fixed default text before it is handed to
                // AutographActivity.
                if(autograph==null){
                    autograph = "我就是我，是颜色不一样的烟火";
                }
                it2.putExtra("autograph",autograph);
                startActivityForResult(it2,1027);
                break;
            case R.id.ll_my_tag_layout://我的标签
                Bundle bd3 = new Bundle();
                // The tag list is cast to a raw ArrayList so it can be stored as a parcelable
                // list; the edited list comes back under 1026.
                bd3.putParcelableArrayList("tag", (ArrayList) mUserInfo.mTagist);

                Intent it3 = new Intent(this,MyTagActivity.class);
                it3.putExtra("BUNDLE",bd3);
                startActivityForResult(it3,1026);
                break;
            case R.id.ll_phone_layout://手机
                Intent p = new Intent(this, ModifyPhoneActivity.class);
                startActivity(p);
                break;
            case R.id.ll_modify_password://密码
                //及进入重置密码的页面
                Intent f = new Intent(this, ValidatePhoneActivity.class);
                // The password screen gets the mobile number from the logged-in user's login data,
                // not from mUserInfo.
                f.putExtra("PHONE", XApplication.getLoginVo().mMobileNo);//需要传入手机号
                startActivity(f);
                break;
            case R.id.ll_express_info://收货地址
                Intent o = new Intent(this, ConsigneeAddressActivity.class);
                o.putExtra("Type",1);
                startActivity(o);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_default_head_60)
                .showImageOnFail(R.drawable.bg_default_head_60)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // If the BUNDLE extra or its "Data" entry is missing, mUserInfo stays null and every view
        // keeps its layout default.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if(bundle != null){
            mUserInfo = bundle.getParcelable("Data");
        }
        if(mUserInfo != null){
            //头像
            if(!TextUtils.isEmpty(mUserInfo.mHeadUrl)){
                ImageLoader.getInstance().displayImage(mUserInfo.mHeadUrl, mHeaderImg, options);
            }
            //昵称
            if(!TextUtils.isEmpty(mUserInfo.mNickName)){
                mNickyNameTv.setText(Html.fromHtml(mUserInfo.mNickName));
            }
            //地区
            if (mUserInfo.mProvince.equals(mUserInfo.mCity)) {
                mCityTv.setText(mUserInfo.mCity);//显示
            } else {
                mCityTv.setText(mUserInfo.mProvince + " " + mUserInfo.mCity);//显示
            }
            //性别
            if(mUserInfo.mGender == 1){
                mSexTv.setText(R.string.sex_man);
            }else if(mUserInfo.mGender == 2){
                mSexTv.setText(R.string.sex_woman);
            }else{
                mSexTv.setText(R.string.sex_secrecy);//保密、0
            }
            //生日
            if(TextUtils.isEmpty(mUserInfo.mBirthday))
                mBirthdayTv.setText(R.string.unkown_birthday);
            else
                mBirthdayTv.setText(mUserInfo.mBirthday);

            //手机
            LoginVo info = XApplication.getLoginVo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.mMobileNo)) {
                    String phone = info.mMobileNo;
                    // Masks the fourth to seventh characters and expects a number at least seven
                    // characters long, for example "12345678901" becomes "123****8901" and is
                    // shown as "(123****8901)".
                    phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    mPhoneTv.setText("(" + phone + ")");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On success, the photo the camera wrote to mCameraImgUri's path is passed on to the
            // crop screen instead of being uploaded directly.
            case 1008://相机拍照
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String path = mCameraImgUri.getPath();
                        Intent intentPhoto = new Intent(this, CropPhotoActivity.class);
                        intentPhoto.putExtra("PIC_PATH", path);
                        // The cropped picture returns under 1009, so it goes through the same
                        // display and upload code as a gallery pick.
                        startActivityForResult(intentPhoto, 1009);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1009://图片选择
                if (resultCode == Activity.RESULT_OK) {
                    String headUrl = data.getStringExtra("PIC_PATH");
                    ImageLoader.getInstance().displayImage("file://" + headUrl, mHeaderImg);
                    //更新图片: the picture picked or cropped, the one shown above
                    File f = new File(headUrl);
                    Log.e("f",f.getAbsolutePath());
                    ActionApiController.updateHeader(HeaderUpdataVo.class,
                            f, new Response.Listener<HeaderUpdataVo>() {

                        @Override
                        public void onResponse(final HeaderUpdataVo response) {
                            // Only a result of 1 stores the server's URL, both in mUserInfo and in
                            // the login data. A failed upload or an error response leaves the
                            // local picture on screen while mUserInfo keeps the old URL.
                            if (response.mRet == 1) {
                                mNeedRefreshUserCenter = true;
                                mUserInfo.mHeadUrl = response.mUrl;
                                if(XApplication.getLoginVo() != null){
                                    XApplication.getLoginVo().mHeadUrl = response.mUrl;
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
                break;
            case 1019://更改昵称
                if (resultCode == Activity.RESULT_OK) {
                    // The display renders the name as HTML, and the type 2 callback later stores
                    // that rendered text rather than this raw string.
                    String name = data.getStringExtra("Data");
                    mNickyNameTv.setText(Html.fromHtml(name));
                    netModifyName(name);
                }
                break;
            case 1021://地区修改
                if (resultCode == Activity.RESULT_OK) {
                    mProvince = data.getStringExtra("Province");
                    mCity = data.getStringExtra("City");
                    // Uses the same one-or-two-part display rule as init. The picked values stay
                    // in mProvince and mCity so that the success callback can commit them.
                    if (mProvince.equals(mCity)) {
                        mCityTv.setText(mCity);//显示
                    } else {
                        mCityTv.setText(mProvince+" "+mCity);//显示
                    }
                    netModifyCity(mCity,mProvince);
                }
                break;
            case 1022: //生日选择
                if(resultCode == Activity.RESULT_OK){
                    String birthDay = data.getStringExtra("Data");
                    mBirthdayTv.setText(birthDay);
                    //上传到服务器
                    netModifyBirthDay(birthDay);
                }
                break;
            case 1026:
                if(resultCode == Activity.RESULT_OK){

                    // Tag changes are not sent from here; only the local copy is updated and the
                    // caller is asked to refresh.
                    mNeedRefreshUserCenter = true;
                    //只是更新本地数据
                    mUserInfo.mTagist = data.getParcelableArrayListExtra("tag");
                }
                break;
            case 1027:
                if(resultCode == Activity.RESULT_OK){
                    mNeedRefreshUserCenter = true;
                    String psign = data.getStringExtra("psign");
                    mUserInfo.mPsign = psign;
                }
                break;
            default:
                break;
        }

        // Called after the switch, so the base class sees every result, including codes this
        // switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The RongIM cache gets the user id, the nickname as plain text with HTML markup removed,
        // and the current head URL. The caller then receives refresh_flag together with the edited
        // mUserInfo under BUNDLE/userinfo. When nothing changed, no result is set here.
        if (mNeedRefreshUserCenter) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(mUserInfo.mUid,
                    Html.fromHtml(mUserInfo.mNickName).toString(), Uri.parse(mUserInfo.mHeadUrl)));
            Intent intent = new Intent();
            intent.putExtra("refresh_flag", mNeedRefreshUserCenter);
            Bundle bundle = new Bundle();
            bundle.putParcelable("userinfo", mUserInfo);
            intent.putExtra("BUNDLE", bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the last profile request so that its callback does not update fields of a
        // destroyed screen.
        if(mRequest != null){
            mRequest.cancel();
            mRequest = null;
        }
    }
    /**
     * 改昵称
     * @param newName
     */
    private void netModifyName(String newName){
        netRequest(newName,2);
    }
    /**
     * 改生日
     * @param bithDay
     */
    private void netModifyBirthDay(String bithDay) {
        netRequest(bithDay, 3);
    }
    private void netModifyCity(String city,String province){
        // Sent as "province,city", for example "Guangdong,Shenzhen" with type 1.
        String v = province+","+city;
        netRequest(v,1);
    }
    /**
     * 基本信息修改
     * @param value
     * @param type
     */
    private void netRequest(String value,final int type) {
        // The type codes are 1 for city, 2 for nickname, 3 for birthday and 4 for gender, and the
        // type is sent as a string. The user id and token come from the current login data.
        mRequest = ActionApiController.modifyUserInfo(
                XApplication.getLoginVo().mUid,
                XApplication.getLoginVo().mToken,
                value,
                type + "",
                new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {
                        if(response.mRet == 1){
                            mNeedRefreshUserCenter = true;
                            // The value is taken from screen or field state at response time, not
                            // from the value that was sent, so a later edit made before the
                            // response arrives is what gets stored.
                            switch (type){
                                case 1:
                                    // Uses the fields set in case 1021 rather than parsing the
                                    // "province,city" string that was sent.
                                    mUserInfo.mCity = mCity;
                                    mUserInfo.mProvince = mProvince;
                                    break;
                                case 2:
                                    mUserInfo.mNickName = mNickyNameTv.getText().toString();
                                    break;
                                case 3:
                                    mUserInfo.mBirthday = mBirthdayTv.getText().toString();
                                    break;
                                case 4:
                                    // Compares the displayed label with the man and woman string
                                    // resources: a match gives 1 or 2, and any other text,
                                    // including the secrecy label, gives 0.
                                    String sex = mSexTv.getText().toString();
                                    if(getString(R.string.sex_man).equals(sex)){
                                        mUserInfo.mGender = 1;
                                    }else if(getString(R.string.sex_woman).equals(sex)) {
                                        mUserInfo.mGender = 2;
                                    }else{
                                        mUserInfo.mGender = 0;
                                    }
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, BaseVo.class);
    }
}
