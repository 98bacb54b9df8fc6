/*
 * Opens the LanraLia page in a web view once the signed-in customer's token is known. onCreate
 * reads the base URL from the app component, then a coroutine fetches the token and only then
 * publishes uiState, so the content stays blank until the token arrives. Three mutable states
 * drive composition: uiState feeds the screen, while the screen's callbacks flip loading and
 * pageError. Those two overlay a progress bar and a full-screen error surface on the web view.
 */
package app.lanralia

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.lifecycleScope
import app.lanralia.screens.ErrorScreen
import app.lanralia.screens.LanraLiaWebViewScreen
import app.lanralia.screens.rememberWebView
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import kotlinx.coroutines.launch
import state.WebViewUiState
import theme.AppTheme
import web.JsWebViewInterface

/**
 * The LanraLia balance (the link renvalio://lanralia): the wallet's page on the program's site, which
 * gets the signed-in customer's token as a cookie. While the page loads a progress bar shows; a page
 * that fails to load gives the error screen, whose retry reloads it.
 */
class LanraLiaWebViewActivity : ComponentActivity() {

    private val uiState = mutableStateOf<WebViewUiState?>(null)
    private val loading = mutableStateOf(false)
    /**
     * Cleared on every page load, so a retry that starts loading again hides the error surface.
     */
    private val pageError = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must be a JEApplication whose component is a JEApplicationComponent;
        // otherwise these casts throw at start-up.
        val app = (application as JEApplication).generatedComponent() as JEApplicationComponent
        val baseUrl = app.retrofit.baseUrl().toString()
        lifecycleScope.launch {
            val token = app.authRepository.getAuthToken()
            // A null token gives an empty cookie map rather than a cookie with no value. The
            // origin is the base URL without its final slash, and a base ending in "/" gives a
            // page URL of that base plus "lanralia".
            uiState.value = WebViewUiState(
                url = baseUrl + PAGE_PATH,
                baseUrl = baseUrl,
                cookies = token?.let { mapOf(TOKEN_COOKIE to it) }.orEmpty(),
                geolocationOrigin = baseUrl.removeSuffix("/"),
            )
        }
        setContent {
            AppTheme {
                val state = uiState.value ?: return@AppTheme
                val webView = rememberWebView()
                // The result callback is empty, so a grant or denial is not passed back to the
                // page from here.
                val locationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
                Box {
                    LanraLiaWebViewScreen(
                        uiState = state,
                        webView = webView,
                        onPageLoading = { loading.value = true; pageError.value = false },
                        onPageIdle = { loading.value = false },
                        onPageError = { pageError.value = true },
                        onLocationRequested = { locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
                        jsWebViewInterface = JsWebViewInterface(),
                    )
                    if (loading.value) LinearProgressIndicator(Modifier.testTag("lanralia_loading"))
                    if (pageError.value) Surface(Modifier.fillMaxSize()) { ErrorScreen(webView) }
                }
            }
        }
    }

    private companion object {
        const val PAGE_PATH = "lanralia"
        const val TOKEN_COOKIE = "access_token"
    }
}
