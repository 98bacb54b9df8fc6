/*
 * Display contract for the busy notice shown in the menu title.
 */
package app.menu

import text.LocalizedText

interface MenuTitleView {
    fun showBusyNotice(title:LocalizedText, description: LocalizedText)
}
