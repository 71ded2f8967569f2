/*
 * Main screen: a three-page ViewPager (concerts, activities, live) with a tab strip, plus two
 * title icons that open the user center and search. onCreate sets up push registration, builds the
 * pager, and then reads launch extras. An "ADINFO" parcel, or a HOST/ID/PATH triple, opens a
 * concert detail or a web page and may switch the current tab. onNewIntent repeats the same extra
 * handling for an activity that is already running. Pager fragments are cached in a map shared by
 * the adapter's getItem and destroyItem. Back needs two presses within three seconds to exit,
 * tracked by a flag that a delayed handler message resets.
 */
package com.evlelio.concert;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmsc.cmmusic.init.InitCmmInterface;
import com.igexin.sdk.PushManager;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.SearchMainActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.usercenter.NewUserCenterActivity;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.concert.fragment.ActionListFragment;
import com.evlelio.concert.fragment.ConcertListFragment;
import com.evlelio.concert.fragment.OnLiveFragment;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.newhttp.HttpUtils;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.PagerTabStrip;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;
import com.evlelio.utilitylib.fragment.BaseFragment;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.Base64;
import com.evlelio.utilstools.DisplayUtils;
import com.evlelio.utilstools.XAppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class NewMainActivity extends BaseFragmentActivity {

    /**
     * Fragments keyed by pager position. getItem fills this map and destroyItem removes entries,
     * so a page the pager destroys is rebuilt as a new instance the next time it is needed.
     */
    private final Map<Integer, BaseFragment> mFragments = new HashMap<Integer, BaseFragment>();
    /**
     * True only during the three seconds after a first back press; while it is set, a second press
     * exits.
     */
    private boolean mIsBackExit = false;

    @Bind(R.id.iv_left)
    ImageView mIvUserCenter;
    @Bind(R.id.iv_right)
    ImageView mIvSearch;
    @Bind(R.id.tabs)
    PagerTabStrip mTabs;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;

    private static final int HANDLER_BACK = 1;

    // 空实现
    public void setTitleBgTransfer(boolean flag, String title){}

    /**
     * Handler created with no looper argument, so it runs on the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case HANDLER_BACK:{
                    // Clearing the flag means the next back press shows the exit prompt again
                    // instead of exiting.
                    mIsBackExit = false;
                }
                break;
                default:{}
            }
            super.handleMessage(msg);
        }
    };



    private MainPagerAdapter mPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_main);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        XApplication.setRunActivity(true);

        //启动升级检测
        UpdateControl.getInstance().startCheckVersion();

        // SDK初始化
        PushManager.getInstance().initialize(this.getApplicationContext());
        String cid = PushManager.getInstance().getClientid(NewMainActivity.this);
        Log.d("MainUI", "-------gtui cid:" + cid);

        //如果已经登陆,那么把帐号ID绑定到CID上面
        LoginVo info = XApplication.getLoginVo();
        if (info != null) {
            // The push alias is the account id concatenated with the mobile number, passed through
            // HttpUtils.Md5, so the raw values are not used as the alias.
            String value = info.mUid + info.mMobileNo;
            value = HttpUtils.Md5(value);
            PushManager.getInstance().bindAlias(NewMainActivity.this, value);
        }
        DisplayUtils.initalStatusHeight(NewMainActivity.this);

        // The title icons stay disabled until onResume enables them, so they cannot be tapped
        // before the activity is resumed.
        mIvUserCenter.setEnabled(false);
        mIvSearch.setEnabled(false);
        // With three pages, a limit of two keeps every page within reach of any other; from page
        // 0, pages 1 and 2 are both retained, so destroyItem rarely fires.
        mVpContent.setOffscreenPageLimit(2);
        mPageAdapter = new MainPagerAdapter(getSupportFragmentManager());

        // Icon order matches the adapter positions 0, 1 and 2 and the order of TITLES.
        mTabs.setIcons(new int[]{R.drawable.icon_tab_concert,R.drawable.icon_tab_activities,R.drawable.icon_tab_other});
        mVpContent.setAdapter(mPageAdapter);
        mTabs.setViewPager(mVpContent);

        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected index is sent as a string label, for example "2" when the third tab
                // is chosen.
                MobclickAgent.onEvent(NewMainActivity.this, "main", "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //判断是否从推送启动的
        AdvBeanInfo adInfo = getIntent().getParcelableExtra("ADINFO");
        if(adInfo != null){
            // Passing false lets handlerIntent also switch the pager to page 1 for topic pushes on
            // a fresh launch.
            handlerIntent(adInfo,false);
            Log.d("mainUI","______________+++++++++++++:"+adInfo.toString());
        }

        //判断是否从网址启动
        {
            String host = getIntent().getStringExtra("HOST");
            String id = getIntent().getStringExtra("ID");
            // Both HOST and ID must be non-empty. PATH then decides the action: "/play" selects
            // page 0 and opens the concert detail with ID as the concert id. "/topic"
            // Base64-decodes ID into a URL and opens the web page; type "0" selects page 1, type
            // "1" selects page 2, and any other type opens nothing.
            if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(id)){
                String path = getIntent().getStringExtra("PATH");
                if(path.equals("/play")){
                    mVpContent.setCurrentItem(0);
                    Intent mIntent = new Intent(this,ConcertDetailActivity.class);
                    mIntent.putExtra("CONCERT_ID",id);
                    startActivity(mIntent);
                }else if(path.equals("/topic")){
                    Intent mIntent = new Intent(this,WebActivity.class);
                    String url = new String(Base64.decode(id));
                    String type = getIntent().getStringExtra("type");
                    if("0".equals(type)){
                        mVpContent.setCurrentItem(1);
                        mIntent.putExtra("TOPICURL",url);
                        startActivity(mIntent);
                    }else if("1".equals(type)){
                        mVpContent.setCurrentItem(2);
                        Log.d("UI", "onCreate: url:" + url);
                        mIntent.putExtra("TOPICURL",url);
                        startActivity(mIntent);
                    }
                }

            }
        }

        // The preference flag is set only after a shortcut is actually added, so this check runs
        // again on each launch until that happens.
        if (!AppSharedPreference.getBooleanValue("ADD_LAUNCH_SHORT")) {
            createLaunchShortcut();
        }

        //初始化SDK
        InitCmmInterface.initSDK(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent calls below read the new extras rather
        // than the ones from the original launch.
        setIntent(intent);
        //判断是否从推送启动的
        AdvBeanInfo adInfo = intent.getParcelableExtra("ADINFO");
        if(adInfo != null){
            // Passing true leaves the current page as it is, because the activity is already
            // showing.
            handlerIntent(adInfo,true);
        }

        //判断是否从网址启动
        {
            String host = getIntent().getStringExtra("HOST");
            String id = getIntent().getStringExtra("ID");
            // Same HOST/ID/PATH rules as in onCreate, applied to the replacing intent.
            if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(id)){
                String path = getIntent().getStringExtra("PATH");
                if(path.equals("/play")){
                    mVpContent.setCurrentItem(0);
                    Intent mIntent = new Intent(this,ConcertDetailActivity.class);
                    mIntent.putExtra("CONCERT_ID",id);
                    startActivity(mIntent);
                }else if(path.equals("/topic")){
                    Intent mIntent = new Intent(this,WebActivity.class);
                    String url = new String(Base64.decode(id));
                    Log.d("UI","onCreate: url:"+url);
                    String type = getIntent().getStringExtra("type");
                    if("0".equals(type)){
                        mVpContent.setCurrentItem(1);
                        mIntent.putExtra("TOPICURL",url);
                        startActivity(mIntent);
                    }else if("1".equals(type)){
                        mVpContent.setCurrentItem(2);
                        Log.d("UI", "onCreate: url:" + url);
                        mIntent.putExtra("TOPICURL", url);
                        startActivity(mIntent);
                    }
                }

            }
        }
    }

    private void handlerIntent(final AdvBeanInfo adInfo,boolean run){
        // Dispatches on mType, which must be non-null because equals is called on it. "none" and
        // "href" are ignored. "playid" opens the concert whose id is mContent. "topicid" and "url"
        // open a web page. The remaining listed types do nothing.
        if(adInfo.mType.equals("none") || adInfo.mType.equals("href")){
            return;
        }else if(adInfo.mType.equals("playid")){
            //演唱会
            Intent intent = new Intent(this,ConcertDetailActivity.class);
            intent.putExtra("CONCERT_ID",adInfo.mContent);
            startActivity(intent);
            Map<String,String> map_value = new HashMap<String,String>();
            map_value.put("type","0");
            // The analytics name joins pid and title with an underscore, so pid "12" and title
            // "Live" give "12_Live".
            map_value.put("name",adInfo.mPid+"_"+adInfo.mTitle);
            MobclickAgent.onEvent(XApplication.getInstance(),"push_item",map_value);
        }else if(adInfo.mType.equals("topicid") || adInfo.mType.equals("url")){
            //公告新闻
            if(!run){
                // Only a fresh launch (run false) moves the pager to page 1.
                mVpContent.setCurrentItem(1);
            }
            Intent intent = new Intent(this,WebActivity.class);
            intent.putExtra("TOPICID",adInfo.mPid);
            intent.putExtra("TOPICURL", adInfo.mContent);
            intent.putExtra("TOPICTITLE",adInfo.mTitle);
            intent.putExtra("TOPIC_INTRO",adInfo.mIntro);
            intent.putExtra("TOPIC_IMGURL",adInfo.mImgUrl);
            startActivity(intent);

            Map<String,String> map_value = new HashMap<String,String>();
            // The analytics type is "1" for topicid and "2" for url.
            if(!adInfo.mType.equals("url"))
                map_value.put("type","1");
            else
                map_value.put("type","2");
            map_value.put("name",adInfo.mTitle);
            MobclickAgent.onEvent(XApplication.getInstance(),"push_item",map_value);
        }else if(adInfo.mType.equals("newsid")){
            //新闻
        }else if(adInfo.mType.equals("ptourid")){
            //巡演
        }else if(adInfo.mType.equals("fansgroupid")){
            //大咖
        }else if(adInfo.mType.equals("actorid")){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user center opens only for request code 1000 when the result is OK and a login is
        // present afterwards.
        switch (requestCode) {
            case 1000:{
                if (resultCode == RESULT_OK) {
                    if (XApplication.getLoginVo() != null) {
                        Intent intent = new Intent(this, NewUserCenterActivity.class);
                        startActivity(intent);
                    }
                }
            }
            break;
            default:break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the icons that onCreate disabled, now that the activity is in the foreground.
        mIvUserCenter.setEnabled(true);
        mIvSearch.setEnabled(true);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    @OnClick(R.id.iv_left)
    public void titleLeftOnClick(View view){
        Intent intent = new Intent(this, NewUserCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @OnClick(R.id.iv_right)
    public void titleRightOnClick(View view){
        MobclickAgent.onEvent(XApplication.getInstance(), "click_search");
        Intent intent = new Intent(this, SearchMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // The two-press exit applies only when the fragment back stack is empty; otherwise the
        // default handling below pops the stack.
        if( getSupportFragmentManager().getBackStackEntryCount() == 0 ){

            if( !mIsBackExit ){
                mIsBackExit = true;
                AppToast.makeText(this, getString(R.string.exit_app_prompt), Toast.LENGTH_SHORT).show();
                // After 3000 ms the HANDLER_BACK message clears the flag, so a second press must
                // come within that window to exit.
                mHandler.sendEmptyMessageDelayed(HANDLER_BACK, 3*1000);
                return;
            }else{
                // super.onBackPressed still runs after this call.
                XAppUtils.exitMobileMusicApp();
            }

        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class MainPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are read from resources when the adapter is built in onCreate. Their count,
         * three, sets getCount, and their order matches the positions used in getItem.
         */
        private final String[] TITLES = { getString(R.string.concert),getString(R.string.concert_activities),getString(R.string.concert_scene)};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {

            // A cached fragment is reused; otherwise one is created for its position and cached.
            // Any position above 2 also gets an OnLiveFragment, although getCount limits positions
            // to 0 through 2.
            BaseFragment f = mFragments.get(position);
            if (f == null) {
                switch (position) {
                    case 0: {
                        f = new ConcertListFragment();
                    }
                    break;
                    case 1: {
                        f = new ActionListFragment();
                    }
                    break;
                    case 2: {
                        f = new OnLiveFragment();
                    }
                    break;
                    default: {
                        f = new OnLiveFragment();
                    }
                    break;
                }
                mFragments.put(position, f);
            }
            return f;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the cache entry makes the next getItem for this position build a new
            // fragment instead of returning the destroyed one.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    private void addShortcut() {

        // Builds the launcher install-shortcut broadcast; the "duplicate" extra set to false asks
        // the launcher not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

        shortcut.putExtra("duplicate", false);//不允许重复创建

        // The shortcut launches PreSplashActivity in this package as a MAIN/LAUNCHER intent, not
        // this activity.
        ComponentName comp = new ComponentName(this.getPackageName(), "com.evlelio.concert.PreSplashActivity");

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,

                new Intent(Intent.ACTION_MAIN).setComponent(comp).addCategory(Intent.CATEGORY_LAUNCHER));

        //快捷方式的图标

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        sendBroadcast(shortcut);

    }

    /**
     * 创建快捷方式
     */
    private void createLaunchShortcut() {
        //判断是否已经添加
        if (!hasShortCut(this)) {
            // Runs only when hasShortCut finds no existing entry, and only then is the flag saved.
            addShortcut();
            AppSharedPreference.setBooleanValue("ADD_LAUNCH_SHORT", true);
        }
    }

    /**
     * 检测手机是否已经添加快捷方式
     *
     * @param context
     * @return 是否已经创建快捷方式
     */
    public boolean hasShortCut(Context context) {
        // Queries the launcher's favorites provider for rows whose title equals the app name; at
        // least one matching row means the shortcut is installed. A null cursor, an empty result
        // or any exception during the query gives false.
        boolean isInstallShortcut = false;
        final ContentResolver cr = getContentResolver();
        String url;
        //不同的android系统版本，对应的系统文件中的url地址不一样，所以要判断一下系统版本号
        if (Build.VERSION.SDK_INT < 8) {
            // SDK levels below 8 use the older launcher authority; all later levels use the
            // launcher2 authority.
            url = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            url = "content://com.android.launcher2.settings/favorites";
        }

        final Uri CONTENT_URI = Uri.parse(url);
        Cursor c = null;
        try {
            c = cr.query(CONTENT_URI, null, "title=?", new String[]{getString(R.string.app_name)}, null);
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                // The cursor is closed in finally, so it is released on the success path and after
                // an exception.
                c.close();
            }
        }
        return isInstallShortcut;
    }
}
