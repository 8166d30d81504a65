// Stand-in for the QQ sign-in SDK (Tencent) result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
