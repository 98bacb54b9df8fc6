/*
 * Wraps the fragment's share-intent start as a string callback, so invoking it shares the given
 * text.
 */
package com.renvalio.menu.ui

class ShareIntentAction(private val receiver: MenuLandingPageFragment): (String) -> Unit {

    fun startShare(shareText: String) {
        receiver.startShareIntent(shareText)
    }

    override fun invoke(p1: String) {
        startShare(p1)
    }

}
