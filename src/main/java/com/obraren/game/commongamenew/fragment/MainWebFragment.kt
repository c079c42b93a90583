/*
 * Hosts the main H5 game page in a web fragment, leaving the video, answer, event and account
 * hooks from the base class as no-ops. initView looks up the containers and then loads the game
 * URL, while the container getters look their views up on demand and cache them.
 * shouldInterceptRequest remembers each main-frame URL and, for some later requests under that
 * URL's prefix, serves files bundled under assets/localres instead of the network. The error view
 * and the no-network dialog are each built once and reused, and both retry through reload().
 */
package com.obraren.game.commongamenew.fragment

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import com.branevan.game.business.data.BindAccountData
import com.branevan.game.business.fragment.GameWebFragment
import com.branevan.game.business.util.CommonUtil
import com.branevan.game.business.util.TestDataUtil
import com.branevan.game.data.callback.DataCallback
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.obraren.game.base.event.BaseEvent
import com.obraren.game.base.util.EnvUtil
import com.obraren.game.base.util.LogUtil
import com.obraren.game.base.widget.CommonErrorView
import com.obraren.game.base.widget.NoNetworkDialog
import com.obraren.game.base.widget.WechatMoneyView
import com.obraren.game.commongamenew.R
import com.obraren.game.commongamenew.config.UrlConfig
import com.obraren.game.commongamenew.viewmodel.MainWebViewModel
import java.net.URLConnection
import org.json.JSONObject
import unnamed.PostTarget
import unnamed.TextDecryptor

/**
 * When dialog is true, initView gives the web view a transparent background (color 0); false or
 * null keep the default.
 */
class MainWebFragment(val dialog: Boolean? = false) : GameWebFragment(R.layout.fragment_red_packet_group_web) {

    private var mErrorViewStub: ViewStub? = null
    private var mErrorView: CommonErrorView? = null

    private val mViewModel: MainWebViewModel by lazy {
        ViewModelProvider(this).get(MainWebViewModel::class.java)
    }

    private lateinit var mSplashAdContainer: ViewGroup
    private var mFeedAdContainer: ViewGroup? = null
    private var mWebViewContainer: ViewGroup? = null
    private var mWithdrawToolView: WechatMoneyView? = null
    private var mNoNetworkDialog: NoNetworkDialog? = null
    /**
     * Starts true and is then set on every onHiddenChanged call.
     */
    private var mHidden = true

    override fun showVideoView() {
    }

    override fun hideVideoView() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun playLastVideo() {
    }

    override fun playNextVideo() {
    }

    override fun reportAnswer(answer: Int) {
    }

    override fun setUserAgeVideoType(type: String) {
    }

    override fun setUserGenderVideoType(type: String) {
    }

    override fun setVideoQuestionListener(callback: DataCallback) {
    }

    override fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) {
    }

    override fun getRootView(): View? {
        return view
    }

    override fun finishGameLaunch() {
        // Posts the launch event before setting mLoaded. The withdraw tool is shown only in a
        // debug build, on the matching channel, and when the test switch is on.
        PostTarget.getInstance().post(BaseEvent(10000))
        mLoaded = true
        if (EnvUtil.isDebug()) {
            if (CommonUtil.getApkChannel(requireContext(), TextDecryptor.decrypt("", ""))
                == TextDecryptor.decrypt("", "")
            ) {
                // 只有对应的渠道才显示，方便测试
                if (TestDataUtil.isWithdrawToolOpen()) {
                    mWithdrawToolView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getFeedAdContainer(): ViewGroup? {
        // The lookup is cached only when it finds the view. A call made before the view exists
        // returns null and tries again on the next call.
        if (mFeedAdContainer == null) {
            mFeedAdContainer = view?.findViewById(R.id.feed_ad_container)
        }
        return mFeedAdContainer
    }

    override fun getWebViewContainer(): ViewGroup? {
        if (mWebViewContainer == null) {
            mWebViewContainer = view?.findViewById(R.id.webview_container)
        }
        return mWebViewContainer
    }

    private var mLoaded = false

    override fun initView() {
        super.initView()

        if (dialog == true)
            getWebView()?.setBackgroundColor(0)

        mErrorViewStub = view?.findViewById(R.id.view_stub_error)
        // The !! throws if the view or the container is missing, so this must run after the view
        // is created.
        mSplashAdContainer = view?.findViewById<ViewGroup>(R.id.splash_ad_container)!!
        mWithdrawToolView = view?.findViewById(R.id.withdraw_tool)
        loadUrl(UrlConfig.GAME_URL)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mHidden = hidden
    }

    /**
     * Set on each main-frame request. Sub-resource requests are matched against the directory
     * prefix taken from it.
     */
    private var h5Url = ""

    // 自定义h5游戏加载
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        try {
            if (request?.isForMainFrame == true) {
                h5Url = request.url.toString()
                return super.shouldInterceptRequest(view, request)
            }
            val url = request?.url.toString()
            // If the delimiter is missing, index is -1 and substring throws. The catch below then
            // falls back to default loading.
            val index = h5Url.lastIndexOf(TextDecryptor.decrypt("", ""))
            val assetsPath = h5Url.substring(0, index)
            LogUtil.logD(TextDecryptor.decrypt("", ""), "" + url + "" + request?.method)

            // Only requests that start with the page prefix, lack the excluded marker and use the
            // matching method are candidates for local files.
            if (url.startsWith(assetsPath) && !url.contains(TextDecryptor.decrypt("", "")) && request?.method.toString() == TextDecryptor.decrypt("", "")) {
                val path = url.removePrefix(assetsPath)
                val dirPath: String
                val fileName: String
                // A path with no delimiter is looked up in a fixed directory. Otherwise the
                // directory is localres/ plus the path's directory part, and fileName is what
                // remains after it.
                if (path.lastIndexOf(TextDecryptor.decrypt("", "")) < 0) {
                    dirPath = TextDecryptor.decrypt("", "")
                    fileName = path
                } else {
                    dirPath = "localres/" + path.substring(0, path.lastIndexOf(TextDecryptor.decrypt("", "")))
                    fileName = path.removePrefix(dirPath.removePrefix(TextDecryptor.decrypt("", "")) + "/")
                }
                // 本地资源在assets/localres下
                val fileList = resources.assets.list(dirPath)
                if (fileList != null && fileList.contains(fileName)) {
                    // Opens by the full request path under localres, not by dirPath plus fileName.
                    val inputStream = resources.assets.open("localres/${path}")
                    // May return null when the leading bytes are not recognised, and that null is
                    // passed on as the MIME type.
                    val mimeType = URLConnection.guessContentTypeFromStream(inputStream)
                    LogUtil.logD(TextDecryptor.decrypt("", ""), "替换本地链接：localres/${path}")
                    // The open stream is handed to the WebView through the response and is not
                    // closed here.
                    return WebResourceResponse(mimeType, TextDecryptor.decrypt("", ""), inputStream)
                }
                // Candidates that have no bundled file still load through the default path.
                return super.shouldInterceptRequest(view, request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logD(TextDecryptor.decrypt("", ""), TextDecryptor.decrypt("", ""))
            // Any failure during the mapping, such as a bad prefix or an asset error, falls back
            // to default loading.
            return super.shouldInterceptRequest(view, request)
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun bindAccountSuccess(data: BindAccountData) {
    }

    override fun showErrorView() {
        if (mErrorView == null) {
            // A ViewStub can be inflated only once, so the inflated view is cached and later calls
            // just show it.
            mErrorView = mErrorViewStub?.inflate() as CommonErrorView
            mErrorView?.setRefrshBtClickListner {
                // The retry reloads the page and switches the error view to its loading state.
                reload()
                mErrorView?.showLoading()
            }
        }
        mErrorView?.show()
    }

    override fun hideErrorView() {
        mErrorView?.hide()
    }

    override fun showNoNetworkDialog() {
        // The dialog is skipped when the activity is not running. Otherwise it is created once,
        // and its confirm button reloads the page.
        if (isActivityRunning()) {
            if (mNoNetworkDialog == null) {
                mNoNetworkDialog = NoNetworkDialog(requireActivity()).confirmClickCallback {
                    reload()
                }
            }
            mNoNetworkDialog?.showDialog()
        }
    }

}
