package com.evlelio.concert.wifidemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Scans, joins and leaves Wi-Fi networks through WifiManager. After addNetwork it watches the
 * connection and calls onNotifyWifiConnected or onNotifyWifiConnectFailed; the subclass decides
 * on which context the watching receiver is registered.
 */
public abstract class WifiAdmin {

    /** createWifiInfo types: WEP, WPA/WPA2 personal; any other type is an open network. */
    public static final int TYPE_WEP = 0x12;
    public static final int TYPE_WPA = 0x13;

    /** isWifiContected results. */
    public static final int WIFI_CONNECTED = 0x01;
    public static final int WIFI_CONNECT_FAILED = 0x02;
    public static final int WIFI_CONNECTING = 0x03;

    private final WifiManager mWifiManager;
    private BroadcastReceiver mConnectReceiver;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public abstract Intent myRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter);

    public abstract void myUnregisterReceiver(BroadcastReceiver receiver);

    public abstract void onNotifyWifiConnected();

    public abstract void onNotifyWifiConnectFailed();

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    /** Results of the last scan; may be null. */
    public List<ScanResult> getWifiList() {
        return mWifiManager.getScanResults();
    }

    /** Leaves the network the device is on, if any. */
    public void disconnectWifi() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null && info.getNetworkId() != -1) {
            mWifiManager.disableNetwork(info.getNetworkId());
        }
        mWifiManager.disconnect();
    }

    /**
     * WIFI_CONNECTED when a Wi-Fi link is up, WIFI_CONNECTING while it is being set up,
     * WIFI_CONNECT_FAILED otherwise.
     */
    public int isWifiContected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return WIFI_CONNECT_FAILED;
        }
        if (info.isConnected()) {
            return WIFI_CONNECTED;
        }
        return info.isConnectedOrConnecting() ? WIFI_CONNECTING : WIFI_CONNECT_FAILED;
    }

    /**
     * Configuration of a network; ssid as seen in a scan, type TYPE_WEP, TYPE_WPA or any other
     * value for an open network.
     */
    public WifiConfiguration createWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // A network saved before under the same name would keep its old settings.
        WifiConfiguration existing = findConfiguration(config.SSID);
        if (existing != null) {
            mWifiManager.removeNetwork(existing.networkId);
        }
        if (type == TYPE_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepTxKeyIndex = 0;
        } else if (type == TYPE_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Adds the network and joins it; the outcome comes through onNotifyWifiConnected or
     * onNotifyWifiConnectFailed. False when the system refuses the network.
     */
    public boolean addNetwork(WifiConfiguration config) {
        int netId = mWifiManager.addNetwork(config);
        if (netId == -1) {
            return false;
        }
        watchConnection();
        return mWifiManager.enableNetwork(netId, true);
    }

    private WifiConfiguration findConfiguration(String quotedSsid) {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (quotedSsid.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private void watchConnection() {
        stopWatching();
        mConnectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected()) {
                        stopWatching();
                        onNotifyWifiConnected();
                    }
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0)
                            == WifiManager.ERROR_AUTHENTICATING) {
                        stopWatching();
                        onNotifyWifiConnectFailed();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        myRegisterReceiver(mConnectReceiver, filter);
    }

    private void stopWatching() {
        if (mConnectReceiver != null) {
            myUnregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }
}
