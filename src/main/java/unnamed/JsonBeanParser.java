/*
 * Turns org.json objects into plain beans, reading each field with opt getters so that missing
 * keys fall back to fixed defaults instead of throwing. parseStringList is the shared helper for
 * every array field. fillPrejudgeNature holds the attribution fields, which both
 * parsePrejudgeNatureBean and parseDeviceActivateBean fill through it, the latter passing in its
 * own bean. When app config debug is on, the black-package, device-activate and prejudge beans are
 * serialized with fastjson and logged after parsing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanParser {

  /**
   * Returns null for null or empty input. Malformed JSON is caught and printed, and a bean is
   * still returned with none of its lists assigned. A missing key yields an empty list, never
   * null.
   */
  public static BlackPkgBean parseBlackPkgBean(String json) {

    if (TextUtils.isEmpty(json)) {
      return null;
    }

    BlackPkgBean blackPkgBean = new BlackPkgBean();

    try {
      JSONObject jsonObject = new JSONObject(json);
      blackPkgBean.pkgNames = parseStringList(jsonObject.optJSONArray("pkgNames"));
      blackPkgBean.pkgNamesTest = parseStringList(jsonObject.optJSONArray("pkgNamesTest"));
      blackPkgBean.marketPkgNames = parseStringList(jsonObject.optJSONArray("marketPkgNames"));

    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (AdSdkFacade.isAppConfigDebug()) {
      AdLogger.log("ygsdk_USER", "数据转换BlackPkgBean ： " + JSON.toJSONString(blackPkgBean)
              , 2);
    }

    return blackPkgBean;
  }


  /**
   * Returns null when the object is absent, so fillPrejudgeNature stores null when
   * secondaryAttribution is missing or not an object. Otherwise missing keys give false and 0.
   */
  public static ReCallBean parseReCallBean(JSONObject jsonObject) {

    if (jsonObject == null) {
      return null;
    }

    ReCallBean reCallBean = new ReCallBean();
    reCallBean.reCallState = jsonObject.optBoolean("reCallState", false);
    reCallBean.reCallTime = jsonObject.optLong("reCallTime", 0);

    return reCallBean;
  }

  /**
   * Returns a new mutable list, which is empty for a null or empty array. Elements are read with
   * optString and empty strings are dropped, so ["a", "", "b"] gives [a, b].
   */
  public static List<String> parseStringList(JSONArray jsonArray) {

    List<String> listStr = new ArrayList<>();

    if (jsonArray != null && jsonArray.length() > 0) {
      for (int i = 0; i < jsonArray.length(); i++) {
        String str = jsonArray.optString(i);
        if (!TextUtils.isEmpty(str)) {
          listStr.add(str);
        }
      }
    }

    return listStr;
  }


  /**
   * Never returns null: a null object yields a bean holding only its initial values. The shared
   * attribution fields are filled first, then the device fields, whose JSON keys differ from the
   * field names (mStatus, isCancelAccount, isCanCancel, isShowNotice).
   */
  public static DeviceActivateBean parseDeviceActivateBean(JSONObject jsonObject) {

    DeviceActivateBean deviceActivateBean = new DeviceActivateBean();

    if (jsonObject != null) {
      fillPrejudgeNature(deviceActivateBean, jsonObject);
      deviceActivateBean.status = jsonObject.optBoolean("mStatus", false);
      deviceActivateBean.city = jsonObject.optString("city");
      deviceActivateBean.province = jsonObject.optString("province");
      deviceActivateBean.winningIdea = jsonObject.optString("winningIdea");
      deviceActivateBean.marketingPlatform = jsonObject.optString("marketingPlatform");
      deviceActivateBean.cancelAccount = jsonObject.optBoolean("isCancelAccount", false);//是否已注销
      deviceActivateBean.canCancel = jsonObject.optBoolean("isCanCancel", false);//是否可以注销
      // Assigned only when the key exists, so an absent key keeps the bean's initial value instead
      // of overwriting it with 0.
      if (jsonObject.has("applyCancelTime")) {
        deviceActivateBean.applyCancelTime = jsonObject.optLong("applyCancelTime", 0);
      }
      deviceActivateBean.showNotice = jsonObject.optBoolean("isShowNotice", false);
      deviceActivateBean.noticeContent = jsonObject.optString("noticeContent");
      deviceActivateBean.noticeTitle = jsonObject.optString("noticeTitle");
      deviceActivateBean.customizeCodeList = parseStringList(jsonObject.optJSONArray("customizeCodeList"));
      deviceActivateBean.materialId = jsonObject.optString("materialId");
      deviceActivateBean.materialAccountId = jsonObject.optString("materialAccountId");
    }
    if (AdSdkFacade.isAppConfigDebug()) {
      AdLogger.log("ygsdk_USER", "数据转换DeviceActivateBean ： " + JSON.toJSONString(deviceActivateBean), 2);
    }
    return deviceActivateBean;
  }


  /**
   * Never returns null; a null object leaves the new bean untouched because fillPrejudgeNature
   * returns early.
   */
  public static PrejudgeNatureBean parsePrejudgeNatureBean(JSONObject jsonObject) {

    PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
    fillPrejudgeNature(prejudgeNatureBean, jsonObject);

    if (AdSdkFacade.isAppConfigDebug()) {
      AdLogger.log("ygsdk_USER", "数据转换PrejudgeNatureBean ： " + JSON.toJSONString(prejudgeNatureBean)
              , 2);
    }

    return prejudgeNatureBean;
  }


  /**
   * Mutates the given bean in place and does nothing for a null object. Not every default is false
   * or zero: isNatureChannel defaults to true and attributionCount defaults to 1.
   */
  public static void fillPrejudgeNature(PrejudgeNatureBean prejudgeNatureBean, JSONObject jsonObject) {

    if (jsonObject == null) {
      return;
    }

    prejudgeNatureBean.activityChannel = jsonObject.optString("activityChannel");//归因渠道
    prejudgeNatureBean.isNatureChannel = jsonObject.optBoolean("isNatureChannel", true);//是否为自然量渠道
    prejudgeNatureBean.attributionType = jsonObject.optInt("attributionType", 0);//归因类型
    prejudgeNatureBean.attributionCount = jsonObject.optInt("attributionCount", 1);
    prejudgeNatureBean.secondaryAttribution = parseReCallBean(jsonObject.optJSONObject("secondaryAttribution"));//二度召回
    prejudgeNatureBean.isAttributionSuccess = jsonObject.optBoolean("isAttributionSuccess", false);//归因是否成功
    prejudgeNatureBean.currentCity = jsonObject.optString("currentCity");//当前所在城市
    prejudgeNatureBean.currentCityIsBlack = jsonObject.optBoolean("currentCityIsBlack", false);//当前城市是否为黑名单
    prejudgeNatureBean.packageNameList = parseStringList(jsonObject.optJSONArray("packageNameList"));
    prejudgeNatureBean.tongdunTimeout = jsonObject.optLong("tongdunTimeout", 0);
  }
}
