package app.menu

import text.LocalizedText

/**
 *   Abstracts the group order button from user.
 */
interface ValviVanView {
    /**
     * Sets the group order button's text from a localized resource or literal.
     */
    fun setValviVanLabel(text: LocalizedText)
    fun hideValviVan()
    fun setValviVanListener(clickListener: () -> Unit)
}
