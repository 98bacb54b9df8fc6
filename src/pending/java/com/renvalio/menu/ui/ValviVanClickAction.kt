/*
 * Forwards a no-argument click to the fragment's ValviVan click handler.
 */
package com.renvalio.menu.ui

class ValviVanClickAction(private val receiver: MenuLandingPageFragment): () -> Unit {

    override fun invoke() {
        receiver.handleValviVanClickEvent()
    }
}
