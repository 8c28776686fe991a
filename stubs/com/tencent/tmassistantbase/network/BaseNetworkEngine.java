// Stand-in for the app-store base library's (tmassistantbase) network engine: hands each packed
// request to the update server's stand-in, which answers through onFinish on another thread.
package com.tencent.tmassistantbase.network;

public abstract class BaseNetworkEngine {
    public void send(byte[] request) {
        UpdateServer.getInstance().receive(request, this);
    }

    public abstract void onFinish(byte[] stData, byte[] response, int errorCode);
}
