/*
 * Holds the string constants for route parameters. BACK_ROUTE and OPEN_FROM are parameter names,
 * and the nested interfaces group possible values, such as a push marker and a list of source
 * tags. Every field of an interface is implicitly public, static and final. These literals are
 * therefore compile-time constants copied into the code that reads them, so changing a value means
 * recompiling that code too.
 */
package unnamed;

public interface RouteConstants {
    public static final String BACK_ROUTE = "back_route";
    public static final String OPEN_FROM="open_from";

    /**
     * A member interface declared inside an interface is implicitly public and static, so it is
     * reached as RouteConstants.OpenFromConstants.PUSH with no instance.
     */
    interface OpenFromConstants{
        public static final String PUSH = "push";
    }

    /**
     * The source values mix snake_case and camelCase. Each string is its own literal, so changing
     * one changes the exact text any comparison against it will see.
     */
    interface OpenFromSource {
        public final static String EXTERNAL = "external";
        public final static String WITHDRAW = "withdraw";
        public final static String BQGAME = "bqgame";
        public final static String PIPI_GAME = "pipi_game";
        public final static String CSJ_GAME = "csj_game";
        public final static String TUIA = "tuia";
        public final static String WEBVIEW = "webview";
        public final static String LAUNCH_MAIN = "launch_main";
        public final static String WHEEL = "wheel";
        public final static String MUSTANG_DOWNLOAD = "mustang_download";
        public final static String COMMONAD_DOWNLOAD = "commonad_download";
        public final static String VIDEO = "video";
        public final static String NEWS = "news";
        public final static String NOVEL = "novel";
        public final static String WALL = "wall";
        public final static String SIGN_FULI = "sign_fuli";
        /**
         * The camelCase values from here on differ from the snake_case entries above, and they
         * must be kept exactly as spelled.
         */
        public final static String GENERAL_DIALOG = "generalDialog";
        public final static String QZX_SIGN_IN_DIALOG = "qzxSignInDialog";
        public final static String LUCK_REVERSAL = "luckReversal";
        public final static String ZJTX_NEW_USER_DIALOG="zjtxNewUserDialog";
        public final static String SHARE_MINIPROGRAM ="share_miniprogram";
        public final static String JDD_FIRST_DIALOG="jddFirstDialog";
        public final static String EXCHANGE="exchange";
        public final static String IDIOM_ANSWER="idiom_answer";
        public final static String SCENESDK_SIGN="scenesdk_sign";
        public final static String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";
        public final static String MINIPROGRAM = "miniprogram";
    }
}
