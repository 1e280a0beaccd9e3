/* Stand-in for the HGame SDK's plugin callback context (not served): the micro client only passes it on. */
package com.zenvivel.hgame.sdk.plugin.core;

public class HGamePluginCallbackContext {
}
