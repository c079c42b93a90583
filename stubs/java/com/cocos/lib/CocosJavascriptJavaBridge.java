// Stand-in for the Cocos Creator engine's Java side (com.cocos.lib), which the registry does not
// serve: the engine is not rebuilt (README: Stand-ins).
package com.cocos.lib;

public final class CocosJavascriptJavaBridge {
    private CocosJavascriptJavaBridge() {
    }

    /** There is no script engine: the script is neither run nor recorded. */
    public static int evalString(String value) {
        return 0;
    }
}
