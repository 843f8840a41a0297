/*
 * Shows one help document in a WebView and lets the teacher mark it as a favorite and vote it
 * helpful or not helpful. onCreate sets up click handlers and the WebView, then reads the document
 * id from the intent and asks the presenter for its details. getHelpDocDetail loads the page and
 * seeds the isFavorites and yesOrNo state. Each click handler uses that state to choose an add or
 * a remove request, and the matching post* callback reads a string result code and updates the
 * state and the selected look of the buttons. Full-screen video from the page is shown in
 * fl_video, and the screen orientation is switched to match.
 */
package melvelor.teacher.more.help

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ToastUtils

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.common.DefaultWebViewClient
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.education.mvp.AndroidJavaScriptObject
import melvelor.teacher.more.help.mvp.model.AddYesNoModel
import melvelor.teacher.more.help.mvp.model.HelpDocModel
import melvelor.teacher.more.help.mvp.model.HelpEvent
import melvelor.teacher.more.help.mvp.presenter.HelpDetailPresenter
import melvelor.teacher.more.help.mvp.presenter.IHelpContract


/**
 * The activity is its own view for the presenter: createPresenter attaches this instance, and the
 * presenter's results come back through the overridden IHelperDetailView methods below.
 */
class HelperDetailActivity : MVPBaseActivity<IHelpContract.IHelperDetailView, HelpDetailPresenter>(), IHelpContract.IHelperDetailView {
    private val c_collection by lazy { findViewById<android.view.View>(R.id.c_collection) }
    private val fl_video by lazy { findViewById<android.widget.FrameLayout>(R.id.fl_video) }
    private val img_collection by lazy { findViewById<android.widget.ImageView>(R.id.img_collection) }
    private val progress_bar by lazy { findViewById<android.widget.ProgressBar>(R.id.progress_bar) }
    private val re_return by lazy { findViewById<android.view.View>(R.id.re_return) }
    private val tv_help by lazy { findViewById<android.widget.TextView>(R.id.tv_help) }
    private val tv_no_help by lazy { findViewById<android.widget.TextView>(R.id.tv_no_help) }
    private val tv_title by lazy { findViewById<android.widget.TextView>(R.id.tv_title) }
    private val web_view by lazy { findViewById<android.webkit.WebView>(R.id.web_view) }

    /**
     * Set by getHelpDocDetail and changed only by the favorite callbacks after a successful
     * result, so a failed request leaves the toggle unchanged.
     */
    private var isFavorites = 0 //是否收藏 0:未收藏 1:收藏
    /**
     * Both votes share this one field, so the two choices exclude each other: voting one way
     * replaces the other.
     */
    private var yesOrNo = 0 //是否有用yesOrNo:0: 未处理 1:'有用', 2:'无用
    /**
     * Stays empty until initData reads the intent extra, and every request built by the click
     * handlers carries this value.
     */
    private var docId: String = ""
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * A non-null value means page video is currently shown full screen in fl_video;
     * onShowCustomView and onHideCustomView use it as their guard.
     */
    private var mCustomView: View? = null

    companion object {
        const val DOC_ID = "DOC_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helper_detail)
        initView()
        initData()
    }


    private fun initData() {
        // extras!! throws if the activity was started without any extras; a bundle without DOC_ID
        // gives an empty id instead.
        docId = intent.extras!!.getString(DOC_ID, "")
        mPresenter.getHelpDocDetail(docId, GlobalVariable.getGlobalVariable().teacherId)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        re_return.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_title.text = "帮助文档详情"
        c_collection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val model = AddYesNoModel(docId, GlobalVariable.getGlobalVariable().teacherId)
                // Toggles the favorite: with isFavorites 1 it asks for removal, and with any other
                // value it asks for addition.
                if (isFavorites == 1) {
                    mPresenter.postRemoveHelpDocFavorites(model)
                } else mPresenter.postAddHelpDocFavorites(model)
            }
        })
        tv_no_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val model = AddYesNoModel(docId, GlobalVariable.getGlobalVariable().teacherId)
                // Example: with yesOrNo 1 (helpful), tapping "not helpful" adds a "no" vote; only
                // when yesOrNo is already 2 does the tap remove it.
                if (yesOrNo == 0 || yesOrNo == 1) {
                    mPresenter.postAddHelpDocNo(model)
                } else {
                    mPresenter.postRemoveHelpDocNo(model)
                }
            }
        })
        tv_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val model = AddYesNoModel(docId, GlobalVariable.getGlobalVariable().teacherId)
                // Mirrors the "not helpful" handler: states 0 and 2 add a "yes" vote, and state 1
                // removes it.
                if (yesOrNo == 0 || yesOrNo == 2) {
                    mPresenter.postAddHelpDocYes(model)
                } else {
                    mPresenter.postRemoveHelpDocYes(model)
                }
            }
        })

        val webSettings = web_view?.settings
        web_view!!.requestFocusFromTouch()
        webSettings!!.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings!!.javaScriptEnabled = true
        // Exposes an AndroidJavaScriptObject to scripts in the loaded page under the name
        // "growingjs".
        web_view!!.addJavascriptInterface(AndroidJavaScriptObject(this), "growingjs")
        // Wide viewport together with overview mode starts the page zoomed out to fit the screen
        // width.
        webSettings!!.useWideViewPort = true
        webSettings!!.loadWithOverviewMode = true
        webSettings!!.setSupportZoom(true)
        webSettings!!.builtInZoomControls = true
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        webSettings!!.displayZoomControls = false
        webSettings!!.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings!!.supportMultipleWindows()
        webSettings!!.setSupportMultipleWindows(true)
        webSettings!!.domStorageEnabled = true
        webSettings!!.databaseEnabled = true
        webSettings!!.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings!!.setAppCacheEnabled(true)
        // The WebView's app cache is placed in this app's private cache directory.
        val appCachePath = web_view!!.context.cacheDir.absolutePath
        webSettings!!.setAppCachePath(appCachePath)
        webSettings!!.allowFileAccess = false
        webSettings!!.setNeedInitialFocus(true)
        webSettings!!.loadsImagesAutomatically = true

        // mixedContentMode exists only from Lollipop on; compatibility mode lets some http content
        // load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings!!.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings!!.setNeedInitialFocus(true)
        webSettings!!.defaultTextEncodingName = "UTF-8"
        val linckWebViewClient = DefaultWebViewClient(this)
        linckWebViewClient.setClientCallBack(object : DefaultWebViewClient.WebViewClientCallBack {
            override fun childLinckWebCloseComment(isShow: Boolean, isZhiBoJian: Boolean) {
            }

            override fun chilsLinckWebSendNewInfor(growingNewsId: String?) {
            }
        })
        web_view?.webViewClient = linckWebViewClient

        web_view?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar follows the load percentage and disappears once it reaches 100.
                progress_bar.progress = newProgress
                progress_bar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                super.onProgressChanged(view, newProgress)
            }

            //播放视频
            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                // If a video is already shown full screen, the new request is told at once that
                // its view is hidden, and the first one is kept.
                if (mCustomView != null) {
                    callback?.onCustomViewHidden()
                    return
                }
                mCustomView = view
                customViewCallback = callback
                // fl_video is brought to the front so it covers the WebView while the video plays.
                fl_video.addView(mCustomView)
                fl_video.visibility = View.VISIBLE
                fl_video.bringToFront()
                //进入横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            //退出视频
            override fun onHideCustomView() {
                super.onHideCustomView()
                // Guards against a hide with nothing shown, so the callback is not fired twice.
                if (mCustomView == null) {
                    return
                }

                mCustomView?.visibility = View.GONE
                // The view is removed and the reference is cleared before the WebView is notified,
                // so a following onShowCustomView passes the guard.
                fl_video.removeView(mCustomView)
                mCustomView = null
                fl_video.visibility = View.GONE
                customViewCallback?.onCustomViewHidden()
                //进入竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Pairs with the orientation requests of the video callbacks: landscape hides the status bar,
     * portrait brings it back, and any other orientation leaves the flags as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //切换全屏播放 视频自动旋转
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

        }
    }

    override fun createPresenter(): HelpDetailPresenter {
        // The presenter gets the activity as its context and then has this activity attached as
        // its view.
        val presenter = HelpDetailPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    /**
     * Errors are dropped without any message, so a failed detail load leaves a blank page.
     */
    override fun onError(errorMsg: String?) {
    }

    override fun getHelpDocDetail(helpDocModel: HelpDocModel) {
        // Loads the document page and copies its favorite and vote state, so later clicks send the
        // right add or remove request.
        web_view!!.loadUrl(helpDocModel.linkUrl)
        isFavorites = helpDocModel.isFavorites
        yesOrNo = helpDocModel.yesOrNo
        // The selected state drives how the buttons look: favorite when isFavorites is 1, helpful
        // when yesOrNo is 1, not helpful when it is 2.
        img_collection.isSelected = helpDocModel.isFavorites == 1
        tv_help.isSelected = helpDocModel.yesOrNo == 1
        tv_no_help.isSelected = helpDocModel.yesOrNo == 2
    }

    /**
     * Result "0" reports failure and "1" marks the document as a favorite; null or any other code
     * is ignored.
     */
    override fun postAddHelpDocFavorites(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("收藏失败")
                "1" -> {
                    ToastUtils.shortToastMessage("收藏成功")
                    isFavorites = 1
                    img_collection.isSelected = isFavorites == 1
                    // Posts a HelpEvent for this document on the default EventBus for any
                    // subscriber.
                    EventBus.getDefault().post(HelpEvent(docId, 0))
                }
            }
        }
    }

    /**
     * Here success is the code "2" rather than "1"; "0" shows the same failure toast as adding.
     */
    override fun postRemoveHelpDocFavorites(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("收藏失败")
                "2" -> {
                    ToastUtils.shortToastMessage("取消收藏")
                    isFavorites = 0
                    img_collection.isSelected = isFavorites == 1
                    // The event posted is the same as for adding, with 0 as its second value in
                    // both cases.
                    EventBus.getDefault().post(HelpEvent(docId, 0))
                }
            }

        }
    }

    /**
     * Code "1" clears the vote back to 0 and deselects both buttons, and "2" reports a repeated
     * submission.
     */
    override fun postRemoveHelpDocNo(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("修改失败")
                "1" -> {
                    yesOrNo = 0
                    tv_no_help.isSelected = false
                    tv_help.isSelected = false
                }
                "2" -> ToastUtils.shortToastMessage("重复提交")
            }
        }
    }

    /**
     * A successful "no" vote sets state 2 and deselects the helpful button, so only one vote shows
     * at a time.
     */
    override fun postAddHelpDocNo(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("修改失败")
                "1" -> {
                    yesOrNo = 2
                    tv_no_help.isSelected = true
                    tv_help.isSelected = false
                }
                "2" -> ToastUtils.shortToastMessage("重复提交")
            }
        }

    }

    /**
     * Handles the result codes the same way as removing a "no" vote, and also resets the state to
     * 0.
     */
    override fun postRemoveHelpDocYes(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("修改失败")
                "1" -> {
                    yesOrNo = 0
                    tv_no_help.isSelected = false
                    tv_help.isSelected = false
                }
                "2" -> ToastUtils.shortToastMessage("重复提交")
            }

        }
    }

    /**
     * A successful "yes" vote sets state 1 and deselects the not-helpful button.
     */
    override fun postAddHelpDocYes(data: String?) {
        data?.let {
            when (it) {
                "0" -> ToastUtils.shortToastMessage("修改失败")
                "1" -> {
                    yesOrNo = 1
                    tv_no_help.isSelected = false
                    tv_help.isSelected = true
                }
                "2" -> ToastUtils.shortToastMessage("重复提交")
            }
        }
    }

    /**
     * The loading-dialog hooks do nothing here; page progress is shown only by progress_bar.
     */
    override fun hindLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog() {
    }

    override fun showLoadingProgressDialog(progress: String?) {
    }
}
