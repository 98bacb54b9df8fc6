/*
 * Checks that RedirectUrlCodec round-trips a redirect URL through a Compose navigation route,
 * carrying it in the redirect_url query argument.
 */
package com.privomex.age.verification.ui

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedirectUrlCodecTest {

    @Test
    fun redirectUrlWithItsOwnQuerySurvivesTheRoute() {
        val navController = NavHostController(ApplicationProvider.getApplicationContext())
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "start") {
            composable("start") {}
            composable("mit-id.webview-redirect?redirect_url={redirect_url}") {}
        }
        // The URL holds a space, a plus and an already escaped slash, and its own ? and & must not
        // be read as part of the route's query.
        val url = "https://verify.example/callback?code=a b+c&state=x%2Fy"

        // navigate throws unless the encoded route matches the second destination's pattern.
        navController.navigate(RedirectUrlCodec.encodeRedirectUrl(url))

        assertEquals(url, RedirectUrlCodec.decodeRedirectUrl(navController.currentBackStackEntry!!))
    }
}
