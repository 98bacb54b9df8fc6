package com.renvalio.webpage

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.brand.AppConfiguration
import app.brand.AppInfo
import app.brand.CountryCode
import locale.AppLocaleManager
import webview.BaseWebViewClient

/**
 * A page of the program's web site in a web view. The subclass names the page ([pageUrl]); the
 * page is asked for with the app's user agent and in the app's language, links open in the same
 * view and back goes back through them before leaving.
 */
abstract class BaseWebPageActivity : AppCompatActivity() {

    lateinit var appConfiguration: AppConfiguration
    lateinit var appInfo: AppInfo
    lateinit var countryCode: CountryCode
    lateinit var appLocaleManager: AppLocaleManager

    lateinit var webView: WebView
        private set

    /** The address of the page to show. */
    protected abstract fun pageUrl(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            webViewClient = object : BaseWebViewClient() {
                override fun getOwner(): String = this@BaseWebPageActivity.javaClass.simpleName
            }
            if (appInfo.userAgent.isNotEmpty()) settings.userAgentString = appInfo.userAgent
        }
        setContentView(webView)
        val language = appLocaleManager.currentLocale.value.language.locale.toLanguageTag()
        webView.loadUrl(pageUrl(), mapOf("Accept-Language" to language))
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }
    }
}
