/*
 * Controls for a transfer: start it, pause it and pass request headers as a name-to-value map.
 */
package com.evlelio.concert.transfer;

import java.util.Map;

public interface ProtocolInterface {
    /**
     * 开始
     */
    public void start();

    /**
     * 暂停
     */
    public void pause();

    /**
     * 配置头信息
     */
    public void setHeader(Map<String, String> headerInfo);

}
