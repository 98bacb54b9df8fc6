package resources2

import resources.R

/** The menu's dimensions that its screens name. */
object Dimens {
    val status_and_offers_cards_width = R.dimen.status_and_offers_cards_width
}
