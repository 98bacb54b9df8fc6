package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

/**
 * A web view client that names the screen it serves ([getOwner]) and reports the pages that fail
 * to load through [onResourceError]. Failures of a page's sub-resources (images, scripts) are not
 * reported: the page itself still loaded.
 */
abstract class BaseWebViewClient : WebViewClient() {

    abstract fun getOwner(): String

    open fun onResourceError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) = Unit

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            Logger.log(getOwner(), "failed to load ${request.url}: ${error?.description}")
            onResourceError(view, request, error)
        }
    }
}
