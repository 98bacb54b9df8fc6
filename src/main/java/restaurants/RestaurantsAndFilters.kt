/*
 * Gives a composable the app's intent router, fetched once from the Hilt entry point on the
 * application context, and a launcher that opens a web address with an ACTION_VIEW intent on the
 * given context.
 */
package restaurants

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.checkout.mapping.AppLanguage
import app.routing.IntentRouter
import dagger.hilt.EntryPoints

/**
 * Where a screen goes next: the app's destinations through its router, and web pages.
 */
class RestaurantsAndFilters(private val router: IntentRouter) {

    fun interface UrlLauncher {
        fun launch(context: Context, url: String)
    }

    fun navigator(): IntentRouter = router

    fun urlLauncher(): UrlLauncher = UrlLauncher { context, url ->
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

@Composable
fun rememberRestaurantsAndFilters(): RestaurantsAndFilters {
    // The application context does not change across recompositions, so remember keeps one
    // instance and the object holds no activity.
    val context = LocalContext.current.applicationContext
    return remember(context) {
        RestaurantsAndFilters(EntryPoints.get(context, AppLanguage::class.java).navigator())
    }
}
