/* Stand-in for the Kgame platform SDK's callback type of the same name. */
package com.yayawan.callback;

public interface YYWAnimCallBack {
    void onAnimSuccess(String s, Object o);
    void onAnimCancel(String s, Object o);
    void onAnimFailed(String s, Object o);
}
