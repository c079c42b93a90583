/*
 * Carries an API reply as public string fields and turns it into outcomes: validateAppKey returns
 * a numeric code from the inherited checkRequired flag, token and errorCode; getCode supplies a
 * default; isSuccess reads status.
 */
package unnamed;

public class ApiResponse extends BaseResponse {

    //相关常量
    public static final String SUCCESS_MESSAGE = "SUCCESS";
    public static final String APPKEY_ERROR_MESSAGE = "APPKEY_ERROR";
    public static final int SUCCESS_CODE=1;
    public static final int FAILURE_CODE=2;
    public static final int APPKEY_ERROR_CODE=3;
    /**
     * 响应代码
     */
    public String code;
    public String status; //是否基本请求结果成功
    public String sign;
    public String timestamp;
    public String message;
    public String token;
    public String requestId;
    public String sessionId;
    public String detail = "";

    /**
     * 返回 SUCCESS_CODE、FAILURE_CODE 或 APPKEY_ERROR_CODE
     */
    @Override
    public int validateAppKey() {
        if (this.checkRequired) {
            // When checkRequired is set, only the token decides: a token StringHelper counts as
            // empty gives FAILURE_CODE (2), any other gives SUCCESS_CODE (1).
            if (StringHelper.isEmpty(token)) {
                return FAILURE_CODE;
            } else {
                return SUCCESS_CODE;
            }
        } else if ("APPKEY_ERROR".equals(errorCode)) {
            return APPKEY_ERROR_CODE;
        } else {
            return FAILURE_CODE;
        }
    }

    @Override
    public String getCode() {
        // A null code reads as "0".
        return code == null ? "0" : code;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "1" counts; null status means false.
        return "1".equals(status);
    }

}
