/* Stand-in for the Kgame platform SDK's callback type of the same name. */
package com.yayawan.callback;

import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

public interface YYWPayCallBack {
    void onPaySuccess(YYWUser user, YYWOrder order, Object o);
    void onPayFailed(String s, Object o);
    void onPayCancel(String s, Object o);
}
