/*
 * Converts dp to px by delegating to DisplayUtil.
 */
package unnamed;

import android.content.Context;

import com.branevan.game.utils.util.DisplayUtil;

/** dp to px: the game SDK's DisplayUtil. */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static int dp2Px(Context context, int dp) {
        return DisplayUtil.INSTANCE.dp2px(context, dp);
    }
}
