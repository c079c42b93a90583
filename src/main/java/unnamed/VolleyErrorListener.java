package unnamed;

import com.android.volley.VolleyError;

/**
 * 一个接口，用于接收错误。
 */
public interface VolleyErrorListener {
    /**
     * 接收错误消息的回调
     *
     * @param t 异常
     * @param volleyError 错误信息
     */
    void onError(Throwable t, VolleyError volleyError);
}
