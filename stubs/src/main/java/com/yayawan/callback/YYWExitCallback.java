/* Stand-in for the Kgame platform SDK's callback type of the same name. */
package com.yayawan.callback;

public interface YYWExitCallback {
    void onExit();
}
