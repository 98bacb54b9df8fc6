/*
 * Shows a RewardsDialogState.Card as a material AlertDialog. The view model decides when a dialog
 * is open, and this composable only reports taps back through the callbacks.
 */
package com.privomex.rewards.screen.composable.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import cardactions.CardActionType
import com.privomex.rewards.R
import com.privomex.rewards.screen.RewardsDialogState
import text.resolveText

/**
 * A card opened as a dialog: its link is followed with [onCtaClick], its promo code copied with
 * [onCodeCopied]. Nothing is shown for [RewardsDialogState.None].
 */
@Composable
fun CardDialog(
    dialog: RewardsDialogState,
    onDismiss: () -> Unit,
    onCtaClick: (cardId: String, link: String, actionType: CardActionType) -> Unit,
    onCodeCopied: (cardId: String, promoCode: String) -> Unit,
) {
    // Returning early draws nothing, so a dialog is closed by setting the state to None.
    if (dialog !is RewardsDialogState.Card) return
    val clipboard = LocalClipboardManager.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(resolveText(dialog.title)) },
        text = {
            Column {
                Text(resolveText(dialog.message))
                // The copy button exists only when the card has a promo code. The code reaches the
                // clipboard before onCodeCopied reports it.
                dialog.promoCode?.let { code ->
                    TextButton(onClick = {
                        clipboard.setText(AnnotatedString(code))
                        onCodeCopied(dialog.cardId, code)
                    }) { Text(stringResource(R.string.rewards_copy_code, code)) }
                }
            }
        },
        confirmButton = {
            val link = dialog.link
            if (link != null) {
                // No confirm button is shown for a card without a link, and the action type is
                // always PRIMARY_CTA.
                TextButton(onClick = { onCtaClick(dialog.cardId, link, CardActionType.PRIMARY_CTA) }) {
                    // A card without its own label falls back to the generic open-link text.
                    Text(dialog.linkLabel?.let { resolveText(it) } ?: stringResource(R.string.rewards_open_link))
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.rewards_dialog_close)) } },
    )
}
