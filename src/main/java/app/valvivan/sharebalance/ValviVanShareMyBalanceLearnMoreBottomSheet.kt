/*
 * Renders the content of an explanatory sheet about sharing a balance: a header with a back
 * chevron and title, three icon-and-text rows, and a button.
 * ValviVanShareMyBalanceLearnMoreContent stacks these in a Column and passes
 * uiModel.availableBalance into the first two rows' strings. The private LearnMoreHeader and
 * LearnMoreBodyRow composables only draw what they are given. No state is held here; the chevron
 * and the button both report through the single onBackButtonClicked callback, so the caller
 * decides what leaving the sheet means.
 */
package app.valvivan.sharebalance

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import app.pie.PieDrawableIds as PieIcons
import grouporderingui.ShareMyBalanceUiModel
import resources2.MenuStrings
import app.theme.AppTheme

/**
 * Only availableBalance is read from uiModel; the caller's modifier is applied first, so its
 * settings come before the width, background, padding and test tag added here.
 */
@Suppress("LongMethod")
@Composable
fun ValviVanShareMyBalanceLearnMoreContent(
    uiModel: ShareMyBalanceUiModel,
    modifier: Modifier = Modifier,
    onBackButtonClicked: () -> Unit
) {
    // Background is set before padding, so the background colour fills the padded edge while the
    // rows are inset by the large spacing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.backgroundDefault)
            .padding(AppTheme.spacing.large.size)
            .testTag("group_ordering_share_my_balance_learn_more_bottom_sheet_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LearnMoreHeader(onBackButtonClicked = onBackButtonClicked)
        Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
        // availableBalance is the balance already formatted as money; it is passed as the format
        // argument of the hint.
        LearnMoreBodyRow(
            description = stringResource(
                MenuStrings.group_ordering_share_my_balance_learn_more_available_balance_hint,
                uiModel.availableBalance
            ),
            icon = PieIcons.ic_pie_people_users_large
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
        // What can be shared today is the available balance, passed straight in as the format
        // argument.
        LearnMoreBodyRow(
            description = stringResource(
                MenuStrings.group_ordering_share_my_balance_learn_more_share_today_balance_hint,
                uiModel.availableBalance
            ),
            icon = PieIcons.ic_pie_time_clock_large
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
        // Unlike the first two rows, this hint string takes no format argument and does not depend
        // on uiModel.
        LearnMoreBodyRow(
            description = stringResource(MenuStrings.group_ordering_share_my_balance_learn_more_remaining_balance_hint),
            icon = PieIcons.ic_pie_pay_account_credit_large
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.extraLarge.size))
        // Pressing the button fires the same callback as the header chevron, so both ways out of
        // the sheet behave the same.
        PieButton(
            onClick = { onBackButtonClicked() },
            modifier = Modifier
                .testTag("group_ordering_share_my_balance_learn_more_got_it_button_tag"),
            label = stringResource(MenuStrings.group_ordering_learn_more_dialog_button),
            variant = ButtonVariant2.Primary,
            size = ButtonSize2.Medium,
            widthMode = WidthMode.Fluid
        )
    }
}

/**
 * Lays one icon beside its description, centred vertically with medium spacing between them; the
 * caller resolves the description, so this row does no string lookup itself.
 */
@Composable
private fun LearnMoreBodyRow(
    description: String,
    @DrawableRes icon: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            (
                AppTheme.spacing.medium.size
                )
        )
    ) {
        // Fixes the icon at 28 dp square; with contentDescription null, accessibility services
        // skip the icon and read only the text.
        val maxHeight = 28.dp
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            tint = AppTheme.colors.iconDefault,
            modifier = Modifier.size(maxHeight),
            contentDescription = null
        )
        Text(
            text = description,
            style = AppTheme.typography.body
        )
    }
}

@Composable
@Suppress("FunctionNaming")
private fun LearnMoreHeader(onBackButtonClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the chevron is clickable, not the whole row; it carries a content description so
        // screen readers can announce it as the back control.
        Icon(
            imageVector = ImageVector.vectorResource(id = PieIcons.ic_pie_chevron_chevron_left_large),
            contentDescription = stringResource(MenuStrings.up_content_description),
            modifier = Modifier
                .clickable { onBackButtonClicked() },
            tint = AppTheme.colors.iconDefault
        )
        // Start padding separates the title from the chevron, since the Row uses Arrangement.Start
        // with no spacing of its own.
        Text(
            text = stringResource(MenuStrings.group_ordering_share_my_balance_learn_more_title),
            modifier = Modifier
                .padding(start = AppTheme.spacing.large.size),
            style = AppTheme.typography.subheadingS
        )
    }
}
