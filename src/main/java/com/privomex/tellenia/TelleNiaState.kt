package com.privomex.tellenia

import app.tellenia.model.StampCardWidgetModel

/** What the stamp-card screen shows. */
sealed class TelleNiaState {
    /** The customer must log in to collect stamps. */
    data object LoggedOut : TelleNiaState()

    data object Loading : TelleNiaState()

    /** The cards could not be loaded. */
    data object Error : TelleNiaState()

    /** The customer has neither a reward nor a card in progress. */
    data object Empty : TelleNiaState()

    data class Content(val data: StampCards) : TelleNiaState()
}

/**
 * The customer's stamp cards: [header], the cards being filled, and [telleNia], the rewards ready to
 * use, in the server's order.
 */
data class StampCards(
    val header: List<StampCardWidgetModel>,
    val telleNia: List<StampCardWidgetModel>,
)
