package com.evlelio.utilitylib.netstate;

/**
 * Told by NetworkStateReceiver when the network comes or goes. Subclasses override what they
 * need; the base does nothing.
 */
public class NetChangeObserver {

    public void onConnect(NetWorkUtil.NetType type) {
    }

    public void onDisConnect() {
    }
}
