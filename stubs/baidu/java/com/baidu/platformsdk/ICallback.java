// Stand-in for the Baidu platform SDK's generic result callback.
package com.baidu.platformsdk;

public interface ICallback<T> {
    void onCallback(int code, String message, T data);
}
