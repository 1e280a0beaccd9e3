/* Stand-in for the HGame SDK's browser factory (not served): only its core types. */
package com.zenvivel.hgame.sdk.browser.base;

public class HGameBaseFactory {
    public enum HGameCoreType {
        X5_WEB_VIEW
    }
}
