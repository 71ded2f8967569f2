/*
 * Reports a response or an exception, each tagged with a type.
 */
package com.evlelio.concert.otherlogin;

public interface RequestListener {
    void onComplete(String response, String type);
    void onFailed(Exception e, String type);
}
