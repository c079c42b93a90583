/*
 * Holds the signed-in user's account data, logging in through AccountNetController and falling
 * back to a copy kept in an MMKV store. login shares one request among concurrent callers by
 * queueing their listeners, and updateUserInfo or the error path answers and clears them, together
 * with callbacks parked by requestUserInfo. A login within 30 minutes of the last server fetch
 * reuses the stored copy and marks it, so refreshUserInfo fetches once more later. Other methods
 * send binding or field updates and keep the weChatBound and aliBound flags and the ctime and
 * attribution times in step, with the times persisted under their own keys.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserSessionManager implements UserApi {
    public static final String KEY_USER_INFO         = "USER_INFO";
    public static final String KEY_USER_INFO_BEAN    = "USER_INFO_BEAN";
    public static final String KEY_USER_INFO_BEAN_LAST_TIME = "USER_INFO_BEAN_LAST_TIME";
    public static final String KEY_USER_INFO_CTIME = "USER_INFO_CTIME";
    public static final String KEY_SECOND_ATTRIBUTION_TIME = "USER_SECOND_ATTRIBUTION_TIME";

    public final AccountNetController api;
    public UserInfo userInfo;
    /**
     * Listeners of the login in flight; the two lists being non-empty is what marks a request as
     * running, and both are cleared whenever it finishes.
     */
    public final List<Response.Listener<UserInfo>> userCallbacks;
    public final List<Response.ErrorListener> errorCallbacks;
    /**
     * Callbacks from requestUserInfo waiting for the first login result; each is removed before it
     * is called, so it runs once.
     */
    public List<LoginCallback> pendingCallbacks;

    /**
     * Set only when the network login and the stored copy both fail; it is reset when a new
     * network login starts, so requestUserInfo fails at once until then.
     */
    public boolean loginFailed = false;
    /**
     * True after a login served from the stored copy; refreshUserInfo consumes it to fetch the
     * server's data once.
     */
    public boolean usingCache = false;
    public boolean aliBound;
    public long ctime;
    public long secondAttributionTime;
    public boolean weChatBound;

    public UserSessionManager(Context context) {
        this.api = new AccountNetController(context);
        this.userCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV mMkv = MmkvHelper.getMmkv(KEY_USER_INFO);
        // decodeLong gives 0 for a key never written, and 0 means unset here; saveCtime and
        // setAttributionTime never store 0.
        // Without a store (MmkvHelper could not open it) both times start unset.
        this.ctime = mMkv != null ? mMkv.decodeLong(KEY_USER_INFO_CTIME) : 0;
        this.secondAttributionTime = mMkv != null ? mMkv.decodeLong(KEY_SECOND_ATTRIBUTION_TIME) : 0;
        this.pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    public void login(Response.Listener<UserInfo> successListener, Response.ErrorListener errorListener) {
        // An existing user answers at once; the error listener is never used on this path.
        if (userInfo != null) {
            if (successListener != null) successListener.onResponse(userInfo);
            return;
        }

        // Empty lists mean no request is running, so this caller starts one; if it passes two null
        // listeners, the lists stay empty and the next call starts another request.
        if (userCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (successListener != null) userCallbacks.add(successListener);
            if (errorListener != null) errorCallbacks.add(errorListener);

            if (!AdSdkFacade.isAppConfigDebug()) {
                UserInfo cachedUserInfo = loadUserInfoFromCache();
                MMKV store = MmkvHelper.getMmkv(KEY_USER_INFO);
                // A missing timestamp reads as 0, which makes the age huge, so the network is
                // used.
                long lastTime = store != null ? store.decodeLong(KEY_USER_INFO_BEAN_LAST_TIME) : 0;
                // 半个小时内使用缓存的用户信息进行防抖登录
                if (cachedUserInfo != null && ((System.currentTimeMillis() - lastTime) < (30 * 60 * 1000))) {
                    AdLogger.d(null, "登录防抖，使用缓存");
                    usingCache = true;
                    updateUserInfo(cachedUserInfo, true);
                    return;
                }
            }

            loginFailed = false;
            api.fetchUserInfo(response -> {
                // The server's answer is persisted and handed to every queued listener by
                // updateUserInfo.
                UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
                updateUserInfo(info, false);
            }, error -> {
                // A failed request still succeeds from the stored copy when one exists, even one
                // older than 30 minutes.
                UserInfo cacheUserInfo = loadUserInfoFromCache();

                if (cacheUserInfo != null) {
                    updateUserInfo(cacheUserInfo, true);
                } else {
                    loginFailed = true;
                    AttributionManager.getInstance().onInitStatus(false);

                    for (Response.ErrorListener callback : errorCallbacks) {
                        if (callback != null) {
                            callback.onErrorResponse(error);
                        }
                    }
                    if (pendingCallbacks != null) {
                        for (LoginCallback callback : pendingCallbacks) {
                            // Removing while iterating works because CopyOnWriteArrayList
                            // iterators walk a snapshot, and the removal keeps a callback from
                            // running twice.
                            pendingCallbacks.remove(callback);
                            callback.onFail(error.getMessage());
                        }
                    }
                }
                // Cleared after both branches so the next login starts a fresh request.
                userCallbacks.clear();
                errorCallbacks.clear();
            });
        }  else {
            if (successListener != null) userCallbacks.add(successListener);
            if (errorListener != null) errorCallbacks.add(errorListener);
            AdLogger.d(null, "登录中,等待回调");
        }
    }

    /**
     * Installs info as the current user and answers the waiting listeners; isFromCache skips the
     * steps that only server data should trigger.
     */
    public final void updateUserInfo(UserInfo info, boolean isFromCache) {
        userInfo = info;
        if (userInfo != null) {
            AttributionManager.getInstance().onInitStatus(true);

            weChatBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();

            // Stored data is not saved back, so KEY_USER_INFO_BEAN_LAST_TIME stays at the last
            // server fetch and reusing the copy does not extend the 30-minute window.
            if(!isFromCache) {
                // Time sync and the deduplication reset come only from fresh server data; a stored
                // copy's timestamp was set from the local clock.
                TimeSync.setTimeStamp(userInfo.getCurrentTimeStamp());
                MaterialDeduplicator.resetCacheAsync();
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            
            SessionManager.getInstance().clear();

            for (Response.Listener<UserInfo> callback : userCallbacks) {
                if (callback != null) {
                    callback.onResponse(userInfo);
                }
            }
        }
        // Cleared even when info is null, so another login can start.
        userCallbacks.clear();
        errorCallbacks.clear();

        if (pendingCallbacks != null) {
            for (LoginCallback callback : pendingCallbacks) {
                pendingCallbacks.remove(callback);
                callback.onSuccess(userInfo);
            }
        }

    }

    /**
     * Answers at once when a user exists or the last login failed; otherwise it parks the callback
     * until updateUserInfo or the login error path runs. callback must not be null.
     */
    public void requestUserInfo(LoginCallback callback) {
        if (userInfo != null) {
            callback.onSuccess(userInfo);
        } else {
            if (loginFailed) {
                callback.onFail("登录失败,请检查网络");
            } else {
                if (pendingCallbacks != null) {
                    pendingCallbacks.add(callback);
                }
            }
        }
    }

    public final void saveUserInfo(UserInfo info) {
        // The device id is set on the caller's object before the background write, so the stored
        // copy carries it for the check in loadUserInfoFromCache.
        info.setDeviceId(AdSdkFacade.getDeviceIdentifier(AdSdkFacade.getAppContext()));
        // The write runs off the caller's thread; the time it records anchors the 30-minute reuse
        // window in login.
        AsyncRunner.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mMkv = MmkvHelper.getMmkv(KEY_USER_INFO);
                if (mMkv == null) {
                    return;
                }
                mMkv.encode(KEY_USER_INFO_BEAN, JSON.toJSONString(info));
                mMkv.encode(KEY_USER_INFO_BEAN_LAST_TIME, System.currentTimeMillis());
            }
        });
    }

    public final UserInfo loadUserInfoFromCache() {
        // Any exception while reading or parsing gives null, the same as having no entry.
        try {
            MMKV mMkv = MmkvHelper.getMmkv(KEY_USER_INFO);
            String jsonString = mMkv.decodeString(KEY_USER_INFO_BEAN);

            if (!TextUtils.isEmpty(jsonString)) {
                UserInfo localUserInfo = JSON.parseObject(jsonString, UserInfo.class);

                // A copy saved under another device id is rejected; one without a device id is
                // accepted.
                if (!TextUtils.isEmpty(localUserInfo.getDeviceId()) && !localUserInfo.getDeviceId().equals(AdSdkFacade.getDeviceIdentifier(AdSdkFacade.getAppContext()))) {
                    return null;
                }

                // The stored copy's server time is replaced with the local clock, so the copy does
                // not carry the time from when it was saved.
                localUserInfo.setCurrentTimeStamp(System.currentTimeMillis());

                return localUserInfo;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public void refreshUserInfo() {
        // Only the first call after a cache-based login fetches; the flag is cleared before the
        // request, so later calls return at once.
        if (usingCache) {
            usingCache = false;
        } else {
            return;
        }
        api.fetchUserInfo(json -> {
            UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
            // Success replaces the user and flags in memory only: nothing is persisted and no
            // listener is called. Errors are ignored and the stored user stays.
            if (info != null) {
                userInfo = info;
                weChatBound = userInfo.isBindWeixinFlag();
                aliBound = userInfo.isBindAliFlag();
                TimeSync.setTimeStamp(userInfo.getCurrentTimeStamp());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void updateAntiyId(String antiyId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Needs a logged-in user; error must be non-null, since it is called directly.
        if (userInfo == null) {
            error.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("antiy_id", antiyId);
        // Only the given field is sent; the local userInfo is not changed.
        api.postFields(params, success, error);
    }
    
    public void bindAliAccount(String aliUid) {
        // A local change only: no request is sent and nothing is persisted.
        if (TextUtils.isEmpty(aliUid) || userInfo == null) {
            return;
        }
        userInfo.setAliUserId(aliUid);
        userInfo.setBindAliFlag(true);
        aliBound = true;
    }

    public void bindWeChat(String openId, String unionId, String accessToken, String refreshToken) {
        // Once weChatBound is true this returns early; this class only sets the flag and never
        // clears it.
        if (weChatBound) {
            AdLogger.d("ygsdk_USER", "bindWeChat : 已绑定过");
            return;
        }
        api.bindWeChat(openId, unionId, accessToken, refreshToken, jsonObject -> {
            AdLogger.d("ygsdk_USER", "bindWeChat response : " + jsonObject);
            // The response replaces the current user, is persisted with the device id and updates
            // ctime; a ctime of 0 leaves the old one.
            userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
            saveUserInfo(userInfo);
            saveCtime(userInfo.getCtime());
            if (userInfo != null) {
                if (userInfo.isBindWeixinFlag()) {
                    weChatBound = true;
                }
            }
        }, volleyError -> {
            // Failure is only logged; the caller gets no callback.
            AdLogger.e("ygsdk_USER", "bindWeChat fail : " + volleyError.getMessage());
        });
    }

    public boolean isWeChatBound() {
        return weChatBound;
    }

    public boolean isAliBound() {
        return aliBound;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
    public long getCtime() {
        return ctime;
    }

    public long getAttributionTime() {
        // Only values above 0 win; e.g. ctime 5000 with a second time of 0 gives 5000, and a
        // second time of 8000 gives 8000.
        return secondAttributionTime > 0 ? secondAttributionTime : ctime;
    }

    public final void saveCtime(long ctime1) {
        // 0 is skipped so a stored 0 keeps meaning unset; the field is updated even when the store
        // cannot be opened.
        if (ctime1 == 0) {
            return;
        }
        ctime = ctime1;
        MMKV mMkv = MmkvHelper.getMmkv(KEY_USER_INFO);
        if (mMkv != null) {
            mMkv.encode(KEY_USER_INFO_CTIME, ctime);
        }
    }

    public void setAttributionTime(long attributionTime) {
        // The same 0 rule and store handling as saveCtime.
        if (attributionTime == 0) {
            return;
        }
        this.secondAttributionTime = attributionTime;
        MMKV mMkv = MmkvHelper.getMmkv(KEY_USER_INFO);
        if (mMkv != null) {
            mMkv.encode(KEY_SECOND_ATTRIBUTION_TIME, secondAttributionTime);
        }
    }

    public void bindWeChatInfo(WxLoginResult loginResult, Response.Listener<UserInfo> success, Response.ErrorListener error) {
        if (loginResult == null) {
            if (error != null) {
                error.onErrorResponse(new VolleyError("接口请求参数为空"));
            }
            return;
        }
        // Empty strings are sent when the result carries no WeChat user details.
        String iconUrl = "";
        String nickName = "";
        WxLoginResult.UserInfo wxUserInfo = loginResult.getUserInfo();
        if (wxUserInfo != null) {
            nickName = wxUserInfo.getNickName();
            iconUrl = wxUserInfo.getIconUrl();
        }
        api.bindWeChatInfo(iconUrl, nickName, loginResult.getOpenId(), loginResult.getUnionId(), jsonObject -> {
            AdLogger.d("ygsdk_USER", "bindWeChatInfoToAccount response : " + jsonObject);
            userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
            saveUserInfo(userInfo);
            saveCtime(userInfo.getCtime());
            if (userInfo != null) {
                if (userInfo.isBindWeixinFlag()) {
                    weChatBound = true;
                }
            }
            // The same update as bindWeChat, after which the new user goes to success.
            if (success != null) {
                success.onResponse(userInfo);
            }
        }, volleyError -> {
            AdLogger.e("ygsdk_USER", "bindWeChatInfoToAccount fail : " + volleyError.getMessage());
            if (error != null) {
                error.onErrorResponse(volleyError);
            }
        });
    }

    public void queryWxUserInfo(Response.Listener<UserInfo> success, Response.ErrorListener error) {
        // The parsed result goes to the caller without changing any stored state.
        api.queryWxUserInfo(jsonObject -> {
            if (success != null) {
                success.onResponse(JSON.parseObject(jsonObject.toString(), UserInfo.class));
            }
        }, volleyError -> {
            // The error is logged only when an error listener is given.
            if (error != null) {
                AdLogger.w("ygsdk_USER", "queryWxUserInfo error : " + volleyError.getMessage());
                error.onErrorResponse(volleyError);
            }
        });
    }

    public void updateDigitalUnionId(String digitalUnionId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The same precondition and single-field update as updateAntiyId.
        if (userInfo == null) {
            error.onErrorResponse(new VolleyError("未登陆、或登陆失败时，不更新字段"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("digital_union_id", digitalUnionId);
        api.postFields(params, success, error);
    }
}
