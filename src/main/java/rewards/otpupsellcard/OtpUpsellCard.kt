/*
 * Shows an upsell card inside a bottom sheet, with content that differs for members and
 * non-members. The public composable passes its arguments unchanged to the private card, where
 * findOutMoreAction becomes onFindOutMoreClick. The card stacks a title, a subtitle and a body
 * whose first <color> span is drawn bold in the primary colour. Below that comes either an
 * underlined link or a terms line plus a button, and both send AppLanguage.FreeDeliveryManagement
 * to the callback. An optional branded footer and a trailing divider depend on jetPlusText and
 * showDivider.
 */
package rewards.otpupsellcard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieButton as Button
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.rewards.screen.composable.Defaults
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.sectionHorizontalPadding
import com.renvalio.widgets.composable.DeliveryOptionsBenefitBox
import com.privomex.rewards.R.drawable as PieDrawables
import text.LocalizedText
import text.resolve
import rewards.otpupsellcard.OtpUpsellDestination as AppLanguage
import com.privomex.rewards.R.string as RewardsStrings
import sheet.AppBottomSheet
import app.theme.AppTheme

/**
 * isVisible is fixed at true for every call, and no parameter lets the caller change it.
 */
@Composable
fun OtpUpsellCardPie2(
    title: LocalizedText,
    subtitle: LocalizedText,
    body: LocalizedText,
    isMember: Boolean,
    jetPlusText: LocalizedText?,
    showDivider: Boolean,
    findOutMoreAction: (AppLanguage) -> Unit,
) {
    AppBottomSheet(isVisible = true, content = {
        OtpUpsellCard(
            title = title,
            subtitle = subtitle,
            body = body,
            isMember = isMember,
            jetPlusText = jetPlusText,
            showDivider = showDivider,
            onFindOutMoreClick = findOutMoreAction,
        )
    })
}

/**
 * The member and non-member actions pass the same destination value, so the callback cannot tell
 * which control was tapped.
 */
@Composable
private fun OtpUpsellCard(
    title: LocalizedText,
    subtitle: LocalizedText,
    body: LocalizedText,
    isMember: Boolean,
    jetPlusText: LocalizedText?,
    showDivider: Boolean,
    onFindOutMoreClick: (AppLanguage) -> Unit,
) {
    // sectionHorizontalPadding wraps both the benefit box and the divider, so the divider is inset
    // by the same amount.
    Column(
        modifier = Modifier
            .padding(sectionHorizontalPadding()),
    ) {
        // isSelected and isEmphasized are always true here, and the content lambda ignores both
        // arguments the box passes to it.
        DeliveryOptionsBenefitBox(
            isSelected = true,
            isEmphasized = true,
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.large.size)
                .widthIn(max = Defaults.ColumnMaxWidth),
            content = { _, _ ->
                Column {
                    Row(
                        modifier = Modifier.padding(AppTheme.spacing.large.size),
                    ) {
                        Column {
                            Text(
                                text = title.resolve(),
                                color = AppTheme.colors.contentDefault,
                                style = AppTheme.typography.heading,
                            )
                            Text(
                                text = subtitle.resolve(),
                                color = AppTheme.colors.contentDefault,
                                style = AppTheme.typography.body,
                            )
                            Spacer(modifier = Modifier.height(AppTheme.spacing.small.size))
                            // Only the first <color>…</color> span of the resolved body gets the
                            // primary colour and bold weight; the rest keeps contentDefault.
                            Text(
                                text = body.toColoredText(isBoldText = true),
                                color = AppTheme.colors.contentDefault,
                                style = AppTheme.typography.body,
                            )

                            // Members get a tappable underlined text line, while non-members get
                            // the terms line and a separate button.
                            if (isMember) {
                                Text(
                                    text = stringResource(RewardsStrings.rewards_otp_upsell_manage_benefit),
                                    modifier = Modifier
                                        .clickable {
                                            // The tap target is the whole text line, because
                                            // clickable is applied to the Text modifier.
                                            onFindOutMoreClick(AppLanguage.FreeDeliveryManagement)
                                        },
                                    color = AppTheme.colors.contentDefault,
                                    style = AppTheme.typography.body.copy(
                                        textDecoration = TextDecoration.Underline,
                                    ),
                                )
                            } else {
                                Text(
                                    text = stringResource(RewardsStrings.rewards_otp_tc_apply),
                                    color = AppTheme.colors.contentDefault,
                                    style = AppTheme.typography.body,
                                )
                                // The medium spacer separates the terms text from the button and
                                // exists only in the non-member branch.
                                Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))

                                Button(
                                    label = stringResource(RewardsStrings.rewards_otp_management_card_button),
                                    variant = ButtonVariant.Primary,
                                    size = ButtonSize.ExtraSmall,
                                    onClick = {
                                        onFindOutMoreClick(AppLanguage.FreeDeliveryManagement)
                                    },
                                )
                            }
                        }
                    }

                    // A null jetPlusText removes the whole footer row, including its subtle
                    // background. Because the parameter is a read-only val, the null check
                    // smart-casts it, so resolve() needs no !! below.
                    if (jetPlusText != null) {
                        Row(
                            modifier = Modifier
                                .background(AppTheme.colors.backgroundSubtle)
                                .fillMaxWidth()
                                .padding(AppTheme.spacing.large.size),
                        ) {
                            Row {
                                // A null contentDescription makes the icon decorative for
                                // accessibility, and its size is fixed at 22×17 dp regardless of
                                // theme spacing.
                                Icon(
                                    painter = painterResource(PieDrawables.pie_logo_brand_jetplus_primary),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(22.dp)
                                        .height(17.dp),
                                    tint = AppTheme.colors.iconBrand,
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = jetPlusText.resolve(),
                                    color = AppTheme.colors.contentDefault,
                                    style = AppTheme.typography.body,
                                )
                            }
                        }
                    }
                }
            },
        )

        // The divider sits outside the benefit box, below it in the padded column.
        if (showDivider) {
            RewardsDivider()
        }
    }
}
