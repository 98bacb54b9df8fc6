package common

import android.content.Context
import menu.R

/** The address customers write to about a restaurant's information (shown on German menus). */
class InfoEmailCountryConfig(private val context: Context) {
    fun get(): String = context.getString(R.string.menu_info_email)
}
