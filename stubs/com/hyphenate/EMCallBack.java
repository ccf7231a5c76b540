// Stand-in for the Hyphenate chat SDK's call result (a chat server): where the app hears how a call ended.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
