/*
 * Builds the create-group model. Its invite action is a lambda that needs an Android Context, and
 * the basket is captured when the model is built. When tapped, it shares the group's share URL
 * through the system share sheet if one exists. Otherwise it calls the caller's invitePeopleAction
 * instead.
 */
package valvivan.mapper

import grouporderingui.CreateGroupUiModel
import android.content.Context
import android.content.Intent
import basket.Basket
import resources2.MenuStrings

class InviteUiMapper {

    private fun createInviteLauncher(
        basket: Basket?,
        invitePeopleAction: () -> Unit
    ): (Context) -> Unit {
        return { context -> onInviteClicked(basket, invitePeopleAction, context) }
    }

    private fun onInviteClicked(
        basket: Basket?,
        invitePeopleAction: () -> Unit,
        context: Context
    ) {
        val groupUrl = basket?.groupOrder
        // A null basket, null groupOrder, or null or empty shareUrl all fall back to
        // invitePeopleAction.
        if (groupUrl?.shareUrl.isNullOrEmpty()) {
            invitePeopleAction()
        } else {
            // This branch is reached only with a non-empty URL; orEmpty just meets the String
            // type.
            shareGroupUrl(context, groupUrl?.shareUrl.orEmpty())
        }
    }

    private fun shareGroupUrl(context: Context, groupUrl: String) {
        // Sends the URL as plain text and puts the invite button label in EXTRA_TITLE. The chooser
        // itself is created with a null title.
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, groupUrl)
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TITLE,
                context.resources.getString(
                    MenuStrings.group_ordering_create_group_invite_button
                )
            )
            context.startActivity(Intent.createChooser(this, null))
        }
    }

    fun createShareGroupUiModel(
        basket: Basket?,
        learnMoreAction: () -> Unit,
        invitePeopleAction: () -> Unit
    ): CreateGroupUiModel {
        return CreateGroupUiModel(
            groupId = basket?.groupOrder?.id,
            groupUrl = basket?.groupOrder?.shareUrl,
            basket = basket,
            learnMoreAction = learnMoreAction,
            invitePeopleAction = createInviteLauncher(basket, invitePeopleAction)
        )
    }
}
