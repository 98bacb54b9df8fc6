/*
 * Shows a payment page in a WebView under a top bar with a back action, and lays a shimmering
 * skeleton over it while the page is loading. Each navigation with a request URL first goes to a
 * custom client that reports it to the view model. The client then blocks opaque URIs,
 * payment-status deep links and polling URLs from loading in the WebView. Finished pages are
 * passed to the caller through onPageLoaded, and the skeleton's visibility follows the WebView
 * state's loading state.
 */
package payments.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.privomex.pie.components.PieTopAppBar as AppBar
import com.privomex.pie.components.TopBarNavigation.BackNavigation
import com.privomex.pie.components.TopBarContent.TitleContent.RegularTitle
import com.privomex.pie.utils.Action
import com.renvalio.payments.paymentswebview.viewmodel.PaymentWebViewViewModel as OnlinePaymentViewModel
import app.brand.CountryCode
import payment.callback.PaymentPollingUrls
import payment.deeplink.PaymentAppScheme
import resources.R
import app.theme.AppTheme

@Composable
fun PaymentWebView(
  onlinePaymentViewModel: OnlinePaymentViewModel,
  initialUrl: String,
  userAgent: String,
  countryCode: CountryCode,
  modifier: Modifier = Modifier,
  onBackClick: () -> Unit = {},
  onPageLoaded: () -> Unit = {},
) {
  val webViewState = rememberWebViewState(url = initialUrl)
  val webViewNavigator = rememberWebViewNavigator()

  // remember has no keys, so the client is built once and keeps the view model, userAgent,
  // countryCode and onPageLoaded from the first composition; later changes to those parameters do
  // not reach it.
  val webViewClient = remember {
    object : AccompanistWebViewClient() {
      override fun shouldOverrideUrlLoading(webview: WebView?, request: WebResourceRequest?): Boolean {
        // With no request or no URL, the view model is not told and the base client decides.
        val uri = request?.url ?: return super.shouldOverrideUrlLoading(webview, request)

        // A non-hierarchical URI such as "mailto:a@b" goes only to handleOpaqueUri with the user
        // agent, and returning true keeps the WebView from loading it.
        if (!uri.isHierarchical) {
          onlinePaymentViewModel.handleOpaqueUri(uri.toString(), userAgent)
          return true
        }

        // Every hierarchical URL is reported before the blocking check, so the view model also
        // sees the links the WebView never loads; status and orderId are null when absent.
        onlinePaymentViewModel.handleUrlLoading(
          url = request.url.toString(),
          uriScheme = uri.scheme,
          uriEncodedAuthority = uri.authority,
          uriEncodedPath = uri.path,
          statusQueryParam = uri.getQueryParameter("status"),
          orderId = uri.getQueryParameter("orderId"),
        )

        // && binds tighter than ||, so either full group matches. In the second group the polling
        // URL text only needs to start with the scheme: if it begins "https", any https URI on
        // payments.example with path /payment/polling matches. A null scheme is compared as the
        // text "null".
        if (uri.getQueryParameter("status")?.isNotEmpty() == true && uri.scheme == PaymentAppScheme(countryCode).get() && uri.authority == "deeplink.example" && uri.path == "/paymentStatus" ||
          PaymentPollingUrls(countryCode).get().startsWith(uri.scheme.toString()) && uri.authority == "payments.example" && uri.path == "/payment/polling"
        ) {
          // The WebView stays on its current page; the view model already has the URL.
          return true
        }

        return super.shouldOverrideUrlLoading(webview, request)
      }

      /**
       * Runs once per finished page, so a multi-page payment flow calls onPageLoaded several
       * times.
       */
      override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        onPageLoaded.invoke()
      }
    }
  }

  // Read during composition, so each change recomposes and shows or hides the skeleton.
  val loadingState = webViewState.loadingState

  Scaffold(
    modifier = modifier,
    backgroundColor = AppTheme.colors.surface,
    contentWindowInsets = WindowInsets.systemBars,
    topBar = {
      AppBar(
        navigation = BackNavigation(
          Action(
            label = stringResource(R.string.checkout_details_content_description_back_icon),
            onClick = onBackClick,
          ),
        ),
        content = RegularTitle(stringResource(R.string.checkout_payment_title)),
      )
    },
    content = { paddingValues ->
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(paddingValues),
      ) {
        // With captureBackPresses false, the WebView does not turn system back presses into
        // history steps.
        WebView(
          state = webViewState,
          modifier = Modifier.fillMaxSize(),
          captureBackPresses = false,
          navigator = webViewNavigator,
          onCreated = { webView ->
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.userAgentString = userAgent
          },
          client = webViewClient,
        )

        // Skeleton shown over the page while it is loading
        AnimatedVisibility(
          visible = loadingState is LoadingState.Loading,
          enter = fadeIn(),
          exit = fadeOut(),
        ) {
          // Declared after the WebView in the Box, so it is drawn on top. Its surface background
          // hides the page.
          LoadingLayout()
        }
      }
    },
  )
}

/**
 * Stacks fixed-height shimmer bars with spacers to roughly mimic the page while it loads.
 */
@Composable
private fun LoadingLayout() {
  Column(
    modifier = Modifier
      .background(AppTheme.colors.surface)
      .fillMaxSize()
      .padding(8.dp),
  ) {
    Spacer(modifier = Modifier.height(24.dp))

    // height(80.dp) comes first, so fillMaxSize cannot grow it past 80dp and only stretches it to
    // full width.
    Row(
      modifier = Modifier
        .height(80.dp)
        .fillMaxSize()
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    Spacer(modifier = Modifier.height(16.dp))

    Row(
      modifier = Modifier
        .height(40.dp)
        .fillMaxSize()
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    Spacer(modifier = Modifier.height(16.dp))

    // Unlike the other bars, this one has a fixed 100dp width, so it is drawn as a short bar.
    Row(
      modifier = Modifier
        .height(24.dp)
        .width(100.dp)
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    Spacer(modifier = Modifier.height(16.dp))

    Row(
      modifier = Modifier
        .height(40.dp)
        .fillMaxSize()
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    Spacer(modifier = Modifier.height(16.dp))

    Row(
      modifier = Modifier
        .height(8.dp)
        .fillMaxSize()
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    // No spacer separates this bar from the 8dp bar above it, so the two touch.
    Row(
      modifier = Modifier
        .height(40.dp)
        .fillMaxSize()
        .placeholder(
          visible = true,
          highlight = PlaceholderHighlight.shimmer(),
        ),
    ) {}

    Spacer(modifier = Modifier.height(16.dp))

    // Remaining space, with the last placeholder pushed to the bottom
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Bottom,
    ) {
      // Inside the weighted, bottom-arranged column, this bar and its 16dp spacer sit at the
      // bottom of whatever height is left.
      Row(
        modifier = Modifier
          .height(40.dp)
          .fillMaxSize()
          .placeholder(
            visible = true,
            highlight = PlaceholderHighlight.shimmer(),
          ),
      ) {}

      Spacer(modifier = Modifier.height(16.dp))
    }
  }
}
