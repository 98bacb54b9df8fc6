package com.renvalio.menu.ui.widget

import android.view.View
import android.view.ViewGroup

/**
 * A list adapter whose header rows can be drawn again outside the list, as the sticky header of
 * the section being scrolled.
 */
interface SectionedAdapter {
    fun isHeaderAt(position: Int): Boolean
    fun createItemView(position: Int, parent: ViewGroup): View
}
