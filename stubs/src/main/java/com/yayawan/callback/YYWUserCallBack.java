/* Stand-in for the Kgame platform SDK's callback type of the same name. */
package com.yayawan.callback;

import com.yayawan.domain.YYWUser;

public interface YYWUserCallBack {
    void onLoginSuccess(YYWUser user, Object o);
    void onLoginFailed(String s, Object o);
    void onLogout(Object o);
    void onCancel();
}
