/*
 * Shows a concert list parsed from a fixed JSON string, but only once Wi-Fi is connected. onCreate
 * builds an anonymous WifiAdmin whose callbacks register receivers on the application context,
 * post to mHander when a connection succeeds, and try joining a network again when it fails. When
 * isWifiContected returns 1 the list loads at once. Otherwise Wi-Fi is switched on, a scan is
 * started, the current link is dropped and a configuration for the first matching scan result is
 * added, so the load waits for the connected callback. loadData is the only place mAdapter is
 * assigned, and item clicks send the tapped item to ConcertWifiDetailActivity.
 */
package com.evlelio.concert.wifidemo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.ConcertWifiListVo;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo screen that lists concerts from built-in JSON once Wi-Fi is connected. Without a
 * connection, it first tries to join a scanned network whose SSID contains "evlelio".
 */
public class ConcertWifiActivity extends BaseActivity {

    //演唱会信息列表
    private ListView mConcertLV;
    // 标题栏
    private TitleBarView mTitleView;
    /**
     * Stays null until loadData runs; each call replaces it with a new adapter, so loading again
     * discards the old items rather than appending to them.
     */
    private WifiConcertAdapter mAdapter;

    /**
     * Hidden by loadData, which shows mConcertLV in its place.
     */
    private LoadingView mLoadingView;

    /**
     * Built at the start of onCreate, before any other Wi-Fi call, so the callbacks below are in
     * place before the connect path runs.
     */
    private WifiAdmin mWifiAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_concert_list_layout);

        // Receivers are registered on the application context rather than on this activity.
        mWifiAdmin = new WifiAdmin(XApplication.getInstance())
        {
            @Override
            public Intent myRegisterReceiver(BroadcastReceiver receiver,
                    IntentFilter filter) {
                XApplication.getInstance().registerReceiver(receiver, filter);
                // Always returns null, so a caller never receives a sticky broadcast Intent from
                // this override.
                return null;
            }

            
            @Override
            public void myUnregisterReceiver(BroadcastReceiver receiver) {
                XApplication.getInstance().unregisterReceiver(receiver);
            }

            @Override
            public void onNotifyWifiConnected() {
                // Posts a message instead of calling loadData directly; mHander ignores the code 1
                // and loads on any message it receives.
                mHander.sendEmptyMessage(1);
            }

            @Override
            public void onNotifyWifiConnectFailed() {
                // Retry path: drop the current link, then add the first scanned network whose SSID
                // contains "evlelio". A null or unmatched scan list adds nothing.
                mWifiAdmin.disconnectWifi();
                List<ScanResult> wifiList = mWifiAdmin.getWifiList();
                List<ScanResult> evlelioWifiList = new ArrayList<ScanResult>();
                if(wifiList != null)
                {
                    for (int i = 0; i < wifiList.size(); i++) {
                        if(wifiList.get(i).SSID.contains("evlelio"))
                        {
                            evlelioWifiList.add(wifiList.get(i));
                        }
                    }
                    if(evlelioWifiList.size() > 0)
                    {
                        // Only the first match is used, and the literal password string and 19 are
                        // passed to createWifiInfo as given.
                        mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(evlelioWifiList.get(0).SSID, "WIFI_PASSWORD", 19));
                    }
                }
            
            }
        };
        mTitleView = (TitleBarView) findViewById(R.id.tbv_title);
        mConcertLV = (ListView) findViewById(R.id.concert_fragment_lv);
        mConcertLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent(ConcertWifiActivity.this,
                        ConcertWifiDetailActivity.class);
                // The cast throws ClassCastException unless the adapter's items are Parcelable;
                // the item travels under the extra key "data".
                intent.putExtra("data", (Parcelable) mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        mLoadingView = (LoadingView) findViewById(R.id.concert_fragment_loading_view);
        mTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        
        // Any result other than 1 takes the connect path, where the list appears only after
        // onNotifyWifiConnected fires.
        if(mWifiAdmin.isWifiContected(this) == 1)//如果wifi已经连接了
        {
            loadData();
        }
        else
        {
            mWifiAdmin.openWifi();//打开wifi
            mWifiAdmin.startScan();
            // The link is dropped before a matching network is added, and the scan list is read
            // right after startScan returns.
            mWifiAdmin.disconnectWifi();
            List<ScanResult> wifiList = mWifiAdmin.getWifiList();
            List<ScanResult> evlelioWifiList = new ArrayList<ScanResult>();
            if(wifiList != null)
            {
                for (int i = 0; i < wifiList.size(); i++) {
                    if(wifiList.get(i).SSID.contains("evlelio"))
                    {
                        evlelioWifiList.add(wifiList.get(i));
                    }
                }
                // With no SSID containing "evlelio", nothing is added and no load starts here, so
                // the screen waits on the WifiAdmin callbacks.
                if(evlelioWifiList.size() > 0)
                {
                    mWifiAdmin.addNetwork(mWifiAdmin.createWifiInfo(evlelioWifiList.get(0).SSID, "WIFI_PASSWORD", 19));
                }
            
            }
        }

    }

    // 演示用的演唱会列表数据
    private String mData = "{\"rlist\":" +
            "[" +
                "{" +
                    "\"pid\":\"93\"," +
                    "\"pname\":\"莫斯利安·2016-五月天“Just Rock It ”就是演唱会-深圳站\"," +
                    "\"imgurl\":\"http://content.concert.example/img/20160608/172031_504394.jpg\"," +
                    "\"pdate\":\"2016-09-24\"," +
                    "\"city\":\"深圳市\"," +
                    "\"isplaytour\":\"0\"," +
                    "\"status\":\"2\"" +
                "}," +
                "{" +
                    "\"pid\":\"81\"," +
                    "\"pname\":\"张学友 [A CLASSIC TOUR 学友.经典]  2016世界巡回演唱会—重庆站\"," +
                    "\"imgurl\":\"http://content.concert.example/img/20160521/105523_492423.jpg\"," +
                    "\"pdate\":\"2016-10-28\"," +
                    "\"city\":\"重庆市\"," +
                    "\"isplaytour\":\"0\"," +
                    "\"status\":\"3\"" +
                "}," +
                "{" +
                    "\"pid\":\"94\"," +
                    "\"pname\":\"2016 IU GOODDAY IN WUHAN\"," +
                    "\"imgurl\":\"http://content.concert.example/img/20160621/151420_751886.jpg\"," +
                    "\"pdate\":\"2016-07-31\"," +
                    "\"city\":\"武汉市\"," +
                    "\"isplaytour\":\"1\"," +
                    "\"status\":\"3\"" +
                "}" +
            "]" +
        "}\n";

    // wifi连接成功后加载数据
    private Handler mHander = new Handler()
    {

        // Runs on the looper this Handler was bound to when the activity object was constructed,
        // so loadData's view changes happen there.
        @Override
        public void handleMessage(Message msg) {
            loadData();
        }
    };

    private void loadData()
    {
        // Switches from the loading view to the list before parsing.
        mLoadingView.setVisibility(View.GONE);
        mConcertLV.setVisibility(View.VISIBLE);

        // Parses the fixed JSON in mData with Gson on every call; nothing is fetched from the
        // network.
        ConcertWifiListVo data = new Gson().fromJson(mData, ConcertWifiListVo.class);
        mAdapter = new WifiConcertAdapter(ConcertWifiActivity.this);
        mAdapter.add(data.mList);
        mConcertLV.setAdapter(mAdapter);
    }

    /**
     * onDestroy, onPause and onResume only pass through to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
