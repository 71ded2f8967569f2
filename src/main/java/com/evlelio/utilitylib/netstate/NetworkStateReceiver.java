/*
 * Keeps a static list of observers. On each connectivity broadcast, it asks NetWorkUtil for the
 * current kind of connection, then calls onDisConnect or onConnect with that kind on every
 * observer.
 */
package com.evlelio.utilitylib.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes and passes them to the registered observers.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> sObservers = new ArrayList<NetChangeObserver>();

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetWorkUtil.NetType type = NetWorkUtil.getNetType(context);
        // Looping over a copy lets an observer register another one during its callback without
        // breaking the loop.
        for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(sObservers)) {
            if (type == NetWorkUtil.NetType.NONE) {
                observer.onDisConnect();
            } else {
                observer.onConnect(type);
            }
        }
    }
}
