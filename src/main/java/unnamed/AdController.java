/*
 * Fetches ad strategy configurations through AdConfigLoader and hands them to callbacks after
 * copying position-level fields into every ad and bid item. loadAdConfig is the main path: a
 * preferred preset strategy can skip the request entirely, a successful response may be swapped
 * for the stored config, and a failure falls back to the stored config and then to a preset
 * fallback before an error is reported. deliverConfig is the shared exit for configs, and
 * toErrorPair turns Volley errors into code and message pairs. The high-eCPM, preload and
 * product-ID mapping loaders parse JSON with fastjson and report through ConfigCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdController {

  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built
   * controller.
   */
  public static volatile AdController instance;
  public static final String TAG="AdController";

  public final Context appContext;
  public final AdConfigLoader adLoader;
  public final AdCacheHelper cacheHelper;

  public AdController(Context context) {
    this.appContext=context.getApplicationContext();
    this.adLoader=new AdConfigLoader(appContext);
    this.cacheHelper=new AdCacheHelper();
  }

  /**
   * Only the first caller's context is used; later calls ignore their argument. The constructor
   * keeps the application context, so passing an activity does not keep that activity alive.
   */
  public static AdController getInstance(Context context) {
    if (instance == null) {
      synchronized (AdController.class) {
        if (instance == null) {
          instance=new AdController(context);
        }
      }
    }
    return instance;
  }

  /**
   * 判断对应广告位返回的配置是否需要缓存
   *
   * @param controller 广告控制器
   * @param builder 广告加载器
   * @param cfg 广告策略配置
   */
  public static boolean canLoadStrategy(AdController controller,AdLoadRequest builder,PositionConfigBean cfg){
    // Delegates to shouldRequestFresh; true only when the config is neither a reused previous
    // strategy, a first-stage bid config nor a preset-cache config.
    return controller.shouldRequestFresh(builder,cfg);
  }

  public final void deliverConfig(AdLoadRequest o,LoadCallback cb,PositionConfigBean cfg) {
    // The algorithm-strategy mark is recorded before the callback check, so it happens even when
    // no callback is given.
    if (cfg!=null&&cfg.isAlgStrategy()){
      AppLaunchStats.getInstance().markAlgStrategyUsed();
    }

    if (cb == null){
      return;
    }

    // A null or empty config becomes error code -1 instead of reaching onSuccess.
    if (cfg==null||cfg.isEmpty()){
      cb.onError(-1,"没有广告规则配置");
      return;
    }

    // A missing IP is filled from the manager first, because fillItems copies the config's IP into
    // each item.
    if (TextUtils.isEmpty(cfg.getIp())){
      cfg.setIp(AdConfigManager.getInstance().getIp());
    }

    // Both item lists are stamped before onSuccess, so the callback only ever sees items that
    // carry the parent's fields.
    fillItems(o.getProductId(),o.getPositionId(),cfg,cfg.getAdConfig());
    fillItems(o.getProductId(),o.getPositionId(),cfg,cfg.getBidConfigs());
    cb.onSuccess(cfg);
  }

  public final boolean shouldRequestFresh(AdLoadRequest o,PositionConfigBean cfg){
    // Example: a bid strategy whose request has a null or empty bid list sets bidFirst, so
    // freshReq becomes false.
    final boolean bidFirst=cfg.isBidStrategy()&&(o.getBidList() == null||o.getBidList().size() == 0);
    final boolean usePre=cfg.isUsePreStg();
    final boolean multi=cfg.isUsePresetCache();
    boolean freshReq=!usePre&&!bidFirst&&!multi;

    // Only the reuse and first-stage bid cases are logged; a preset-cache config returns false
    // without a log line.
    if (AdLogger.isLogEnabled()&&!freshReq){
      if (usePre){
        AdLogger.logInfo("ygsdk_AD_LOAD", "广告位["+o.getPositionId()+"]返回isUsePreStg:true，使用上一次的缓存配置");
      } else if (bidFirst){
        AdLogger.logInfo("ygsdk_AD_LOAD", "广告位["+o.getPositionId()+"]实时Bid算法策略，第一段返回的Bid配置不需要缓存");
      }
    }
    return freshReq;
  }

  public void loadHighEcpmConfig(final ConfigCallback<HighEcpmPositionConfigBean> callback) {
    adLoader.requestHighEcpmConfig(
        // 成功监听器
        object -> MainThreadRunner.post(() -> {
          HighEcpmPositionConfigBean bean2 = JSON.parseObject(object.toString(), HighEcpmPositionConfigBean.class);
          if (bean2 != null) {
            // Each of the four pool lists is normalized so its items carry pool ids.
            fillPoolConfigs(bean2.poolConfigs);
            fillPoolConfigs(bean2.errorPoolConfigs);
            fillPoolConfigs(bean2.bottomAdPoolConfigs);
            fillPoolConfigs(bean2.errorBottomAdPoolConfigs);
          }
          AsyncRunner.post(() -> callback.onSuccess(bean2));
        }),
        // 失败监听器
        err -> callback.onFail(err.getMessage())
    );
  }

  /**
   * 加载广告配置策略
   *
   * @param o 广告加载参数
   */
  public void loadAdConfig(final AdLoadRequest o) {
    /**
     * 网络请求成功回调
     */
    Response.Listener<PositionConfigBean> netOk=dto->{

      AdConfigRepository.onRemoteConfigLoaded(o.getPositionId());
      // Non-positive position types are not recorded.
      if (dto.getAdPositionType()>0) {
        AdPositionTypeRecorder.record(dto.getAdPositionType());
      }
      // Marked as remote here; the local flag is set only on the failure path.
      dto.setLocalCacheConfig(false);

      PositionConfigBean cfg=null;
      final boolean usePre=dto.isUsePreStg();
      // When the server signals the strategy is unchanged, the stored config for this position
      // replaces the response and gets a reason; if nothing is stored, the response itself is
      // delivered.
      if (usePre){
        AdLogger.logWithLevel("ygsdk_AD_LOAD","使用上一次广告缓存配置 "+o.getPositionId(),2);
        cfg=AdConfigRepository.getCachedConfig(o.getPositionId());
        if (cfg !=null){

          if (AdSdkFacade.isAppConfigDebug()){
            AdLogger.logWithLevel("ygsdk_AD_LOAD","上一次广告缓存配置 "+JSON.toJSONString(cfg),2);
          }
          cfg.setUseLocalStgReason("stg策略相同，服务端不重复下发");
        }
      }

      // Successes go through ConfigCacheCallback wrapping the request, while the failure path
      // calls the request's own load callback directly.
      deliverConfig(o,new ConfigCacheCallback(this,o),cfg==null?dto:cfg);
    };

    /**
     * 网络请求失败回调
     */
    Response.ErrorListener netFailed=err-> {
      PositionConfigBean cfg=null;

      /*
       * 广告加载失败
       * 若策略更新失败，则使用最近一次成功的策略配置 ,而 Bid 策略第二次失败，不需要使用本地存储的竞价广告配置
       */
      if (!(err instanceof NoConnectionError)){
        // The second bid stage never falls back to stored or preset configs.
        if (!o.isBidSecondStage()){
          // 仅当接口加载失败，才使用本地缓存
          cfg=AdConfigRepository.getCachedConfig(o.getPositionId());
          if (cfg == null){
            AdLogger.logInfo("ygsdk_NET_REQUEST", "网络请求失败，尝试使用本地预置策略 "+err.getClass().getSimpleName());
            // The fallback preset is looked up with scene 0, not the request's load scene.
            PresetStrategyResult loadResult=PresetStrategyManager.getInstance()
                .findFallbackStrategy(o.getPositionId(),0);
            cfg=loadResult.getConfig();
            if (cfg == null){
              AdLogger.logInfo("ygsdk_NET_REQUEST", "没有找到适合["+o.getPositionId()+"]的本地预置策略");
            }
          } else{
            AdLogger.logInfo("ygsdk_NET_REQUEST", "网络请求失败，使用缓存策略");
          }
        } else {
          AdLogger.logError("ygsdk_AD_LOAD", "广告接口请求失败，Bid实时算法第二段，不使用缓存配置, error:"+err);
        }
      }

      Pair<Integer,String> pair=toErrorPair(err);

      // Example: a TimeoutError yields pair (500, timeout message), so the reason becomes "500-"
      // plus that message; the config is delivered and then written back under the position id.
      if (cfg != null){
        /*
       * 请求策略接口失败，使用缓存配置，并补充失败的原因
       */
        cfg.setLocalCacheConfig(true);
        cfg.setUseLocalStgReason(pair.first+"-"+pair.second);
        deliverConfig(o,o.getLoadCallback(),cfg);

        AdConfigRepository.saveConfig(o.getPositionId(),cfg);
      } else if (o.getLoadCallback() != null){
        o.getLoadCallback().onError(pair.first,pair.second);
      }
    };

    /* *********************************************************************************************
     * 广告预置的策略规则
     * ********************************************************************************************/
    final int crowd=o.getLoadScene();
    PresetStrategyResult loadResult=PresetStrategyManager.getInstance()
        .findPresetStrategy(o.getPositionId(),crowd);
    // A preferred preset with a config is flagged usePresetCache and fed through netOk as if the
    // server sent it, so no request is made and shouldRequestFresh returns false for it.
    if (loadResult.preferPreset){
      PositionConfigBean config=loadResult.getConfig();
      if (config != null){
        AdLogger.logInfo("ygsdk_AD_LOAD", "物理位："+o.getPositionId()+" 首次开屏,优先使用预置策略");
        config.setUseLocalStgReason("业务指定用预置策略");
        config.setUsePresetCache(true);
        netOk.onResponse(config);
        return;
      }
    }

    adLoader.requestPositionConfig(o,netOk,netFailed);
  }

  public void loadPreLoadConfig(final ConfigCallback<PreLoadBean> callback) {
    adLoader.requestPreLoadConfig(
        // 成功监听器
        object -> MainThreadRunner.post(() -> {

          // Parsing runs on the main thread and the callback on AsyncRunner; a null parse result
          // is reported as a network failure.
          PreLoadBean o=JSON.parseObject(object.toString(),PreLoadBean.class);
          AsyncRunner.post(()->{
            if (o!=null){
              callback.onSuccess(o);
            }else{
              callback.onFail("网络异常");
            }
          });
        }),
        // 失败监听器
        err -> callback.onFail(err.getMessage())
    );
  }
  /**
   * Overwrites each item's identity, strategy, limit, mute and IP fields with the parent config's
   * values; product and position ids come from the arguments, and showLimit lands in maxShowCount.
   * A null list is a no-op.
   */
  public final void fillItems(String productId,String posId,PositionConfigBean config,ArrayList<PositionConfigBean.PositionConfigItem> items){
    if (items==null){
      return;
    }
    for (PositionConfigBean.PositionConfigItem item:items){
      item.setVAdPosId(config.getVAdPosId());
      item.setVadPosName(config.getVadPosName());
      item.setAdProductID(productId);
      item.setAdPositionID(posId);
      item.setStgId(config.getStgId());
      item.setStgName(config.getStgName());
      item.setCrowdId(config.getCrowdId());
      item.setModuleId(config.getModuleId());
      item.setModuleName(config.getModuleName());
      item.setCpAdPosId(config.getCpAdPosId());
      item.setAdPosName(config.getAdPosName());
      item.setAdPositionType(config.getAdPositionType());
      item.setAdPositionTypeName(config.getAdPositionTypeName());
      item.setMaxShowCount(config.getShowLimit());
      item.setEcpmLimit(config.getEcpmLimit());
      item.setMuted(config.getMuted());
      item.setIp(config.getIp());
      item.setAutoStrategyId(config.getAutoStrategyId());
      item.setAutoStrategyType(config.getAutoStrategyType());
      item.setBidStrategyType(config.getBidStrategyType());
      item.setUsePresetCache(config.isUsePresetCache());
      item.setUseLocalStgReason(config.getUseLocalStgReason());
    }
  }

  /**
   * Pool configs carry a pool id instead of position ids, so the pool id serves as both position
   * ids and as each item's position id, with a null product id.
   */
  public final void fillPoolConfigs(List<? extends PositionConfigBean> list) {
    if (list==null){
      return;
    }
    for (Object o:list){
      PositionConfigBean po=(PositionConfigBean)o;
      po.setCpAdPosId(po.getAdPoolId());
      po.setVAdPosId(po.getAdPoolId());
      po.setAdPosName(po.getAdPoolName());
      fillItems(null,po.getAdPoolId(),po,po.getAdConfig());
      fillItems(null,po.getAdPoolId(),po,po.getBidConfigs());
    }
  }

  public void loadProdIdMappings(final ConfigCallback<List<AdProdID2PosAdIDBean>> callback) {
    adLoader.requestProdIdMappings(
        // 成功监听器
        object -> {
          // Without a "configs" array the callback gets onFail(null); results are delivered on the
          // listener's thread without reposting.
          JSONArray array=object.optJSONArray("configs");
          if (array == null){
            callback.onFail(null);
            return;
          }
          callback.onSuccess(JSON.parseArray(array.toString(),AdProdID2PosAdIDBean.class));
        },
        // 失败监听器
        err -> callback.onFail(null));
  }

  public final Pair<Integer,String> toErrorPair(VolleyError err) {
    // Default message is "ClassName:message", kept for ParseError and unknown types; server errors
    // keep their own code, ParseError and NoConnectionError both map to -500, TimeoutError to 500
    // and anything else to -1.
    String errorMsg=err.getClass().getSimpleName()+":"+err.getMessage();
    int code;
    if (err instanceof YGServerError){
      errorMsg = "服务器异常:"+errorMsg;
      YGServerError serverError=(YGServerError)err;
      code=serverError.getErrorCode();
    } else if (err instanceof ParseError){
      StringBuilder sb=new StringBuilder();
      sb.append("解析失败：");
      code=-500;
      // Each stack frame is appended after a semicolon, so the message can grow long.
      StackTraceElement[] stackTrackArray=err.getStackTrace();
      for (StackTraceElement el:stackTrackArray){
        sb.append(";");
        sb.append(el.toString());
      }
      errorMsg+=sb.toString();
    } else if (err instanceof TimeoutError){
      errorMsg = "接口请求超时";
      code=500;
    } else if (err instanceof NoConnectionError){
      errorMsg = "无网络";
      code=-500;
    } else{
      code=-1;
    }
    return new Pair<>(code,errorMsg);
  }
}
