/*
 * Turns the web view's page events into three callbacks for its screen: a page start calls
 * onPageLoading, a finish calls onPageIdle, and a main-frame load failure calls onPageError.
 */
package web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import webview.BaseWebViewClient

/** Tells the LanraLia screen when its page starts loading, has loaded, or failed to load. */
class JetPayWebViewClient(
    private val onPageError: () -> Unit,
    private val onPageLoading: () -> Unit,
    private val onPageIdle: () -> Unit,
) : BaseWebViewClient() {

    override fun getOwner(): String = "LanraLiaWebViewScreen"

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageIdle()
    }

    /**
     * Only main-frame failures reach this, because BaseWebViewClient filters sub-resource errors
     * out and logs the failure under getOwner first.
     */
    override fun onResourceError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) = onPageError()
}
