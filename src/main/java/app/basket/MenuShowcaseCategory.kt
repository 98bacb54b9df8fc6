package app.basket

import android.os.Parcelable
import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires MenuShowcaseItem to be a type it can write, so highlights can be parcelled.
 */
@Parcelize
data class MenuShowcaseCategory(val title: String,
                                val highlights: List<MenuShowcaseItem>
) : Parcelable

/** A showcase carousel's category, as the menu's "see all" opens it. */
typealias ShowcaseCategory = MenuShowcaseCategory
