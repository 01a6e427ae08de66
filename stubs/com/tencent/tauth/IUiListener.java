package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's sign-in callback (sign-in service, not rebuilt). The members carry the
 * names the app calls: b on success with the SDK's JSON answer, a on error.
 */
public interface IUiListener {
    void b(Object response);

    void a(UiError error);

    void onCancel();
}
