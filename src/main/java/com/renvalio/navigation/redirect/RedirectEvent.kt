/*
 * Records how a redirect ended as a parcelable sealed hierarchy, so RedirectViewModel can read it
 * back from the starting intent's extras under EXTRA_REDIRECT_EVENT.
 */
package com.renvalio.navigation.redirect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a redirect ended in; it comes with the intent that starts [NavigationRedirectActivity].
 */
sealed interface RedirectEvent : Parcelable {
    sealed interface Result : RedirectEvent {
        @Parcelize
        data class Success(
            val url: String,
            val title: String? = null,
            val message: String? = null,
            val actionLabel: String? = null,
            val source: String? = null,
        ) : Result

        @Parcelize
        data class Failure(
            val reason: String? = null,
            val source: String? = null,
        ) : Result
    }

    /**
     * A data object carries no fields, and every unparcelled Cancelled compares equal to it.
     */
    @Parcelize
    data object Cancelled : RedirectEvent
}
