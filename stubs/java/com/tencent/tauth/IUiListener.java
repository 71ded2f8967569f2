// Stand-in for the QQ open SDK's IUiListener: hears the answer to a QQ sign-in, profile or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
