/*
 * Callbacks for start, completion, cancel and error, each tagged with a platform name.
 */
package com.evlelio.concert.otherlogin;

public interface UMAuthListener {
    void onStart(String type);
    void onComplete(int status, String data, String type);
    void onCancel(String type);
    void onError(Exception e, String type);
}
