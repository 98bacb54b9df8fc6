/*
 * Shows the brand sign-up bottom sheet from a BrandSignupUiModel, with a pull-tab header and the
 * title taken as it is. All of the body sits in one list item: a call-to-action text formatted
 * with signupText, an optional tappable policy text, and then a closing element chosen by the
 * model's subtype. An AlreadySignedUp model gets a confirmation row with a check icon. A SignUp
 * model gets a primary button that runs the model's action. isLoading affects only that button,
 * switching it to a loading state. No footer is passed, so the sign-up action lives inside the
 * scrolling body rather than in fixed controls.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState
import com.privomex.pie2.components.PieBottomSheetModal
import com.renvalio.orders.R
import pie.R as PieR
import theme.ThemeValues
import app.review.ui.BrandMarketingUiModel as BrandSignupUiModel

@Composable
fun BrandSignupBottomSheetContent(
    uiModel: BrandSignupUiModel,
    isLoading: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here during composition because the policy click lambda is not
    // composable and cannot read CompositionLocals. onPolicyClick needs a Context.
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()

    // Unlike a header with contents, this one has only controls and a title, so no illustration is
    // shown above the body.
    val header = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.TextTitle(uiModel.title),
    )

    PieBottomSheetModal(
        header = header,
        onClose = onClose,
        modifier = modifier,
        listState = lazyListState,
        content = {
            item {
                // The whole body is one lazy item, so it scrolls as a single block. The bottom
                // padding keeps the last element clear of the sheet's edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = ThemeValues.spacings.sectionSpacing)
                        .then(Modifier.testTag("orders_brand_signup_bottom_sheet")),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // signupText is passed as the format argument of the resource string, not
                    // shown on its own.
                    Text(
                        modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_signup_text"),
                        text = stringResource(R.string.orders_brand_signup_cta_text, uiModel.signupText),
                        color = ThemeValues.colors.contentDefault,
                        style = ThemeValues.typography.body,
                    )
                    // textSpacing separates the call-to-action text from whatever follows, whether
                    // that is the policy text or, when the policy text is null, the closing
                    // element.
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.textSpacing))
                    // When policyText is null, both the clickable text and its trailing spacer are
                    // skipped.
                    uiModel.policyText?.let { policyText ->
                        ClickableText(
                            modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_privacy_policy"),
                            text = policyText,
                            style = ThemeValues.typography.bodySmall.copy(
                                color = ThemeValues.colors.contentDefault,
                                fontSize = 12.sp,
                                lineHeight = 16.sp
                            ),
                            onClick = { offset ->
                                policyText.getStringAnnotations("policy", offset, offset)
                                    .firstOrNull()?.let {
                                        // getStringAnnotations with tag "policy" and the range
                                        // offset..offset returns only policy annotations that
                                        // cover the tapped character. The first one's item string
                                        // is handed on with the context. A tap on plain text finds
                                        // none and does nothing.
                                        uiModel.onPolicyClick(context, it.item)
                                    }
                            }
                        )
                        Spacer(modifier = Modifier.height(ThemeValues.spacings.sectionSpacing))
                    }
                    // The closing element depends on the subtype: a confirmation row for
                    // AlreadySignedUp, or a sign-up button for SignUp.
                    when (uiModel) {
                        is BrandSignupUiModel.AlreadySignedUp -> {
                            // The padded container with a subtle background and shape sets the
                            // confirmation apart from the body text, and spacedBy puts
                            // sectionSpacing between the icon and the message.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.sectionSpacing),
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxWidth()
                                    .background(ThemeValues.colors.containerSubtle, ThemeValues.shapes.container)
                                    .padding(ThemeValues.spacings.sectionSpacing)
                                    .testTag("orders_brand_signup_bottom_sheet_signed_container")
                            ) {
                                // contentDescription is null because the text beside the icon
                                // carries the meaning, so screen readers read only the message.
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = PieR.drawable.ic_pie_functionality_check_circle_large),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = ThemeValues.colors.iconTint
                                )
                                Text(
                                    modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_signed_text"),
                                    text = stringResource(R.string.orders_brand_already_signup),
                                    color = ThemeValues.colors.contentDefault,
                                    style = ThemeValues.typography.bodySmall
                                )
                            }
                        }
                        is BrandSignupUiModel.SignUp -> {
                            // action.label is a string resource id resolved here. The button is
                            // centred within the start-aligned column through its own align
                            // modifier.
                            pieButtonWithLabel(
                                label = stringResource(uiModel.action.label),
                                onClick = { uiModel.action.action() },
                                style = ButtonStyle2.Primary,
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .testTag("orders_brand_signup_bottom_sheet_signup_button"),
                                size = ComponentSize2.SmallExpressive,
                                state = when (isLoading) {
                                    // Loading is shown only while isLoading is true. Any other
                                    // value gives Enabled, and the chosen state is converted with
                                    // toButtonState before it reaches the button.
                                    true -> ButtonState2.Loading()
                                    else -> ButtonState2.Enabled
                                }.toButtonState(),
                                sizing = Sizing.Fixed
                            )
                        }
                    }
                }
            }
        }
    )
}
