package uievents

import androidx.fragment.app.DialogFragment

/**
 * A navigation event of the menu that asks for one of its sheets: the sheet it creates, shown under
 * [sheetTag] (one sheet per tag at a time). The menu's navigation events that open a sheet carry it.
 */
interface ShowMenuSheet {
    val sheetTag: String

    fun createSheet(): DialogFragment
}
