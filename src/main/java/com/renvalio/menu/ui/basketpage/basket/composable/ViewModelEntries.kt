/*
 * Groups a one-shot snackbar event, the notes-tip flag and the two callbacks that act on them.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import events.ConsumableEvent
import app.basket.event.SnackbarEvent

data class ViewModelEntries(
    val snackBarEvent: ConsumableEvent<SnackbarEvent>?,
    val showNotesTip: Boolean?,
    val clearSnackEvents: () -> Unit,
    val showNotesTipAction: () -> Unit,
)
