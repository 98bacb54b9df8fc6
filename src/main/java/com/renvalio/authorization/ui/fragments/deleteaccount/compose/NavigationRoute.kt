package com.renvalio.authorization.ui.fragments.deleteaccount.compose

import kotlinx.serialization.Serializable

/** The destinations of the delete account flow. */
@Serializable
sealed interface NavigationRoute {
    @Serializable
    data object Landing : NavigationRoute

    @Serializable
    data object Success : NavigationRoute
}
