/*
 * Builds the body of a bottom sheet for sharing a balance. It has a header with a learn-more icon,
 * a description, a two-part card with the available balance and a reference-number entry, an
 * optional required-reference error, and confirm and dismiss buttons. Data comes in one way: the
 * composables only read ShareMyBalanceUiModel fields and CheckoutState, and every user action
 * leaves through the model's submit or the passed lambdas. The only state held here is a local
 * copy of the model's error flag.
 */
package app.valvivan.sharebalance

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import grouporderingui.ShareMyBalanceUiModel
import app.pie.PieDrawableIds as PieIcons
import resources2.MenuStrings
import components.StyledText
import app.theme.AppTheme as RenvaLioTheme
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import com.renvalio.menu.valvivan.CheckoutState

/**
 * Bottom sheet body for sharing the user's balance. Confirm goes through the model's submit,
 * while dismiss, learn-more, reference entry and back go through the lambdas passed in.
 */
@Composable
internal fun ValviVanShareMyBalanceContent(
    uiModel: ShareMyBalanceUiModel,
    checkoutState: CheckoutState,
    learnMoreAction: () -> Unit,
    addReferenceNumberAction: () -> Unit,
    onBackClicked: () -> Unit,

    modifier: Modifier = Modifier,
) {
    // Starts as false, and the LaunchedEffect below only runs after composition. So the very first
    // frame shows no error row even if the model's flag is already true.
    var isShowingErrorReferenceNumberField by remember { mutableStateOf(false) }

    // Keyed on the flag, so the effect runs again only when the flag changes value, and the
    // local copy always ends up equal to it.
    LaunchedEffect(uiModel.isRequiredReferenceNumberErrorShowing) {
        isShowingErrorReferenceNumberField = uiModel.isRequiredReferenceNumberErrorShowing
    }

    // Takes over system back while this content is composed and sends it to onBackClicked. That is
    // the same lambda the dismiss button calls, so back and dismiss close the sheet the same way.
    BackHandler {
        onBackClicked()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(RenvaLioTheme.spacing.large.size)
            .testTag("group_ordering_share_my_balance_bottom_sheet"),
        verticalArrangement = Arrangement.spacedBy(RenvaLioTheme.spacing.large.size),
    ) {
        // Only the learn-more action goes into the header; the title and icon resources are fixed
        // inside it.
        ShareMyBalanceHeader(
            learnMoreAction = learnMoreAction,
        )

        // lanraLiaLabelRes is a string resource id, so it is resolved here before being formatted
        // into the description.
        Text(
            text = stringResource(
                id = MenuStrings.group_ordering_share_my_balance_description,
                stringResource(id = uiModel.lanraLiaLabelRes)
            ),
            style = RenvaLioTheme.typography.body,
        )

        // The card gets the model and the reference action, but not the checkout state. Tapping
        // the reference section stays possible while checkout is loading.
        ShareMyBalanceContentCard(
            uiModel = uiModel,
            addReferenceNumberAction = addReferenceNumberAction,
        )

        // The error row sits between the card and the confirm button. The Column's spacedBy adds
        // the large gap on both sides of it only while it is shown.
        if (isShowingErrorReferenceNumberField) {
            RequiredReferenceNumberError()
        }

        // Shows the loading state only when checkoutState is exactly Loading. Every other
        // CheckoutState value gives Enabled, and the click always goes to the model's submit.
        PieButton(
            label = stringResource(id = MenuStrings.group_ordering_share_my_balance_confirm_button),
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .testTag("group_ordering_share_my_balance_confirm_button_tag"),
            size = ButtonSize2.SmallExpressive,
            controlState = if (checkoutState == CheckoutState.Loading) ControlState.Loading() else ControlState.Enabled,
            widthMode = WidthMode.Fluid,
            onClick = { onConfirmClick(uiModel) },
        )

        // No controlState is passed, so this button keeps PieButton's default whatever the
        // checkout state is. Its click goes through onDismissClick to onBackClicked.
        PieButton(
            label = stringResource(id = MenuStrings.group_ordering_share_my_balance_dismiss_button),
            variant = ButtonVariant2.Ghost,
            modifier = Modifier
                .testTag("group_ordering_share_my_balance_dismiss_button_tag"),
            size = ButtonSize2.SmallExpressive,
            widthMode = WidthMode.Fluid,
            onClick = { onDismissClick(onBackClicked) },
        )
    }
}

/**
 * Forwards to submit on the model the button lambda captured when it was composed, so a
 * recomposition with a new model updates the target.
 */
private fun onConfirmClick(uiModel: ShareMyBalanceUiModel) {
    uiModel.submit()
}

/**
 * Calls the given lambda with no other work; the caller passes onBackClicked.
 */
private fun onDismissClick(dismiss: () -> Unit) {
    dismiss()
}

@Composable
private fun RequiredReferenceNumberError() {
    // Fills the width with the default background so the error reads as its own line inside the
    // sheet's Column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(RenvaLioTheme.colors.backgroundDefault),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Aligned to the top instead of the Row's centre, so if the caption wraps onto several
        // lines the icon stays level with the first line. Its null content description leaves only
        // the text for accessibility.
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIcons.ic_pie_alert_info_alert_circle),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Top)
                .size(20.dp),
            tint = RenvaLioTheme.colors.iconDefault,
        )
        // The caption style is copied with the error text colour, keeping caption sizing with
        // error tinting.
        Text(
            text = stringResource(MenuStrings.group_ordering_share_my_balance_required_reference_number),
            modifier = Modifier.padding(start = RenvaLioTheme.spacing.small.size),
            style = RenvaLioTheme.typography.caption.copy(color = RenvaLioTheme.colors.errorText),
        )
    }
}

@Composable
private fun ShareMyBalanceContentCard(
    uiModel: ShareMyBalanceUiModel,
    addReferenceNumberAction: () -> Unit,
) {
    // Outer card with a medium-shape border; the lower Row draws its own border and background on
    // top of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, RenvaLioTheme.colors.borderDefault, RenvaLioTheme.shapes.medium)
            .background(RenvaLioTheme.colors.backgroundDefault)
    ) {
        // Upper section showing the balance icon and text, not clickable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenvaLioTheme.colors.backgroundDefault)
                .padding(
                    horizontal = RenvaLioTheme.spacing.large.size,
                    vertical = RenvaLioTheme.spacing.medium.size,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the width is fixed at 32dp; the height follows the vector's aspect.
            Icon(
                imageVector = ImageVector.vectorResource(id = PieIcons.ic_pie_pay_takeaway_pay_filled_large),
                contentDescription = null,
                modifier = Modifier.width(32.dp),
                tint = RenvaLioTheme.colors.iconDefault,
            )
            // The model's availableBalance is inserted as the format argument of the
            // available-credit string.
            StyledText(
                modifier = Modifier.padding(start = RenvaLioTheme.spacing.small.size),
                text = stringResource(
                    id = MenuStrings.group_ordering_share_my_balance_available_credit,
                    uiModel.availableBalance
                ),
                style = RenvaLioTheme.typography.body,
            )
        }
        // Bottom section: square top corners so it joins the section above
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    RenvaLioTheme.colors.borderDefault,
                    RenvaLioTheme.shapes.medium.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp)),
                )
                .background(
                    RenvaLioTheme.colors.backgroundSubtle,
                    RenvaLioTheme.shapes.medium.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp)),
                )
                .padding(
                    horizontal = RenvaLioTheme.spacing.large.size,
                    vertical = RenvaLioTheme.spacing.medium.size,
                )
                .clickable(onClick = { addReferenceNumberAction.invoke() })
                .testTag("group_ordering_share_my_balance_add_reference_number_tag")
        ) {
            // Shows the reference number when one is set, otherwise the placeholder prompt.
            // weight(1f, fill = false) lets long text shrink and ellipsize to one line so the edit
            // icon keeps its room, without stretching short text across the row.
            Text(
                text = uiModel.referenceNumber ?: stringResource(id = MenuStrings.group_ordering_share_my_balance_reference),
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("group_ordering_share_my_balance_add_reference_text_tag"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenvaLioTheme.typography.caption.copy(textDecoration = TextDecoration.Underline),
            )
            // The edit icon shows only when a reference number exists. It has its own clickable
            // for the same action as the row, so either the text area or the icon opens entry.
            uiModel.referenceNumber?.let {
                Icon(
                    imageVector = ImageVector.vectorResource(id = PieIcons.ic_pie_functionality_edit),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = RenvaLioTheme.spacing.medium.size)
                        .clickable {
                            // Same action as the surrounding row's clickable, so a tap on the icon
                            // has the same effect as a tap on the text.
                            addReferenceNumberAction.invoke()
                        },
                    tint = RenvaLioTheme.colors.interactiveContent,
                )
            }
        }
    }
}

@Composable
private fun ShareMyBalanceHeader(
    learnMoreAction: () -> Unit,
) {
    // IntrinsicSize.Min makes the row exactly as tall as its tallest child's minimum height, so
    // the title and the 24dp icon are centred against each other.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title has no weight, so the info icon sits right after the title text, not pinned to
        // the row's end.
        Text(
            text = stringResource(MenuStrings.group_ordering_share_my_balance_title),
            style = RenvaLioTheme.typography.h4(),
        )
        // The only element in the header with a content description, because it is the interactive
        // learn-more control. clickable comes after size, so the touch area is the 24dp icon.
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIcons.ic_pie_alert_info_alert_circle),
            contentDescription = stringResource(MenuStrings.group_ordering_share_my_balance_learn_more_content_description),
            modifier = Modifier
                .padding(start = RenvaLioTheme.spacing.medium.size)
                .size(24.dp)
                .clickable(onClick = { learnMoreAction.invoke() })
                .testTag("group_ordering_share_my_balance_learn_more_tag"),
            tint = RenvaLioTheme.colors.iconDefault,
        )
    }
}
