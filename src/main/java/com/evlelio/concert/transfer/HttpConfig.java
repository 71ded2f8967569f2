/*
 * Static, mutable network settings: two timeouts in milliseconds, a concurrency limit and a socket
 * buffer size.
 */
package com.evlelio.concert.transfer;

/**
 * @function:网络传输基本配置
 */
public class HttpConfig {

    // 超时,ms
    public static int sConnectTimeOut = 30000;

    public static int sSoketTimeOut = 30000;

    // 最大并发数
    public static int sMaxConnection = 10;

    public static int sDefaultSocketBufferSize = 3;

}
