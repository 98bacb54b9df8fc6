package helpconfig

import android.content.Context
import menu.R

/** The help centre article the menu links to from its professional trader notice: a setting per brand. */
class HelpArticleIdConfiguration(private val context: Context) {
    fun get(): String = context.getString(R.string.menu_help_article_id)
}
