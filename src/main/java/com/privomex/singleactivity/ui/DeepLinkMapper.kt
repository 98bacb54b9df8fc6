/*
 * Converts between Android intents, the plain IntentData snapshot and the home route, so that a
 * launch intent can be stored as values and rebuilt later. An Intent becomes IntentData through
 * toIntentData. IntentData becomes a home route through homeRouteOf. The route becomes an Intent
 * again through toIntent, and a splash redirect yields IntentData through unwrapRedirect.
 */
package com.privomex.singleactivity.ui

import android.content.ComponentName
import android.content.Intent
import android.net.Uri

internal fun IntentData.homeRouteOf(): NavigationRoute.Home {
    return when (this) {
        is IntentData.Empty -> NavigationRoute.Home.empty()
        is IntentData.Valid -> NavigationRoute.Home.fromIntentData(this)
    }
}

/**
 * Returns null for an empty route. The component is set only when both package and class are
 * present, and all three flags are written as extras.
 */
internal fun NavigationRoute.Home.toIntent(): Intent? {
    if (isEmpty) {
        return null
    }

    val result = Intent(action)
    if (component != null && componentClass != null) {
        result.component = ComponentName(component!!, componentClass!!)
    }

    data?.let {
        result.data = Uri.parse(it)
    }

    result.putExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", playRevealAnimation)
    result.putExtra("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK", isFromDeepLink)
    result.putExtra("com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING", isFromOnboarding)

    return result
}

/**
 * A null extras bundle or a missing key reads as false, and the reveal-animation extra fills the
 * fromSplash field.
 */
internal fun Intent.toIntentData(): IntentData.Valid {
    return IntentData.Valid(
        this.dataString,
        this.action,
        this.component?.packageName,
        this.component?.className,
        this.extras?.getBoolean("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION") ?: false,
        this.extras?.getBoolean("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK") ?: false,
        this.extras?.getBoolean("com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING") ?: false
    )
}

internal fun SplashRedirect.unwrapRedirect(): IntentData {
    return when (this) {
        is SplashRedirect.Default -> IntentData.Empty
        is SplashRedirect.Serp -> serpIntentData
    }
}
