/*
 * Draws a full-width sheet column with a title picked by the member's role and three buttons below
 * it. The buttons' order and weight run from primary to secondary to ghost. Each button only calls
 * the lambda it is given, so the sheet stays open unless the caller closes it. Only the system
 * back gesture calls closeBottomSheet here.
 */
package valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import grouporderingui.ParticipantRoleUiModel
import resources2.MenuStrings
import valvivan.R

/**
 * A group member's actions on their part of the group order: add items, change what they chose, or
 * go back to the menu ([viewMenu]). Back closes the sheet.
 */
@Composable
fun ParticipantBottomSheet(
    role: ParticipantRoleUiModel,
    closeBottomSheet: () -> Unit,
    addItems: () -> Unit,
    updateQuantity: () -> Unit,
    viewMenu: () -> Unit,
) {
    // The handler is active while this sheet is composed, so back reaches closeBottomSheet first.
    // It does not pop whatever screen lies underneath.
    BackHandler { closeBottomSheet() }

    // Bottom navigation-bar insets keep the buttons clear of the system bar. The test tag lets UI
    // tests find the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(AppTheme.spacing.medium.size)
            .testTag("group_ordering_participant_sheet"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size),
    ) {
        // The when is used as a value, so it must cover every role. A new ParticipantRoleUiModel
        // case won't compile until it gets a title here.
        Text(
            text = stringResource(
                when (role) {
                    ParticipantRoleUiModel.Initiator -> R.string.group_ordering_participant_sheet_initiator_title
                    ParticipantRoleUiModel.Participant -> R.string.group_ordering_participant_sheet_participant_title
                }
            ),
            style = AppTheme.typography.headline,
        )
        // Passed straight to addItems, so adding items does not close the sheet by itself.
        PieButton(
            label = stringResource(MenuStrings.group_ordering_join_group_action_add_items),
            variant = ButtonVariant2.Primary,
            widthMode = WidthMode.Fluid,
            onClick = addItems,
        )
        // Labelled with the shared menu string for editing a confirmed choice, and wired to
        // updateQuantity.
        PieButton(
            label = stringResource(MenuStrings.group_ordering_participant_confirmation_edit_button_label),
            variant = ButtonVariant2.Secondary,
            widthMode = WidthMode.Fluid,
            onClick = updateQuantity,
        )
        // Ghost style marks this as the least prominent action.
        PieButton(
            label = stringResource(R.string.group_ordering_participant_sheet_view_menu),
            variant = ButtonVariant2.Ghost,
            widthMode = WidthMode.Fluid,
            onClick = viewMenu,
        )
    }
}
