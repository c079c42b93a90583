// Stand-in for the Cocos Creator engine's Java side (com.cocos.lib), which the registry does not
// serve: the engine is not rebuilt (README: Stand-ins).
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public final class CocosJavascriptJavaBridge {
    /** The scripts given to evalString, in order (a stand-in's record; the engine has none). */
    public static final List<String> EVALUATED = new ArrayList<>();

    private CocosJavascriptJavaBridge() {
    }

    /** There is no script engine: the script is not run, only recorded. */
    public static int evalString(String value) {
        EVALUATED.add(value);
        return 0;
    }
}
