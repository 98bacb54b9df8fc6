/*
 * Renders the confirmation bottom sheet shown before a self-exclusion is confirmed. It shows a
 * title, a subtitle with the brand name, an optional list of exclusion lines, an optional warning,
 * and a privacy policy sentence that contains a tappable link. The sheet keeps no state of its
 * own. Confirm and cancel forward straight to the caller's callbacks, and dismissing the sheet
 * calls the same onCancel, so closing the sheet is entirely the caller's decision.
 * ExclusionContentMapper picks the warning text from the applied exclusions. The link comes from
 * keyed intervals parsed out of a localized string.
 */
package app.exclusions.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.utilities.localisation.InlineIntervalSyntaxParser
import com.renvalio.widgets.composable.pie2WarningMessage
import exclusions.R
import pie.R as PieR
import resources.LocalizedTextResolver
import text.FeeTextResolver
import text.LocalizedText
import theme.ThemeValues

@Composable
fun showBottomSheetContent(
    brandName: String,
    exclusionListItems: List<LocalizedText>,
    appliedExclusions: Set<AppliedExclusion>,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
) {
    // Because onDismiss is wired to onCancel, dismissing the sheet any other way behaves exactly
    // like pressing the cancel button.
    PieBottomSheetModal(
        modifier = modifier,
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(
                text = stringResource(id = R.string.self_exclusion_confirmation_bottom_sheet_title)
            )
        ),
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(id = R.string.self_exclusion_confirmation_bottom_sheet_button_confirm),
                onClick = onConfirm
            ),
            secondaryAction = Action(
                label = stringResource(id = R.string.self_exclusion_confirmation_bottom_sheet_button_cancel),
                onClick = onCancel
            )
        ),
        onClose = {},
        onDismiss = onCancel,
        content = {
            item {
                // brandName is passed as the format argument of the subtitle string resource.
                val subtitle = stringResource(
                    id = R.string.self_exclusion_confirmation_bottom_sheet_subtitle,
                    brandName
                )
                Text(
                    text = subtitle,
                    color = ThemeValues.colors.textSecondary,
                    style = ThemeValues.typography.body
                )

                // The spacer sits inside this check, so an empty list adds no extra gap between
                // the subtitle and whatever follows.
                if (exclusionListItems.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
                    // FeeTextResolver resolves each LocalizedText, and each one is shown as its
                    // own smaller line, in list order.
                    exclusionListItems.forEach { item ->
                        Text(
                            text = FeeTextResolver.resolve(item),
                            style = ThemeValues.typography.bodySmall
                        )
                    }
                }

                // warningMessage yields a string resource id or null; on null neither this spacer
                // nor the warning is drawn.
                ExclusionContentMapper.warningMessage(appliedExclusions)?.let { messageResId ->
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
                    pie2WarningMessage(
                        text = stringResource(id = messageResId),
                        showIcon = true,
                        iconRes = PieR.drawable.ic_pie_alert_info_alert_triangle_large,
                        backgroundColor = ThemeValues.colors.warning,
                        contentColor = ThemeValues.colors.warningContent
                    )
                }

                // This spacer is always present, so the privacy sentence keeps its gap even when
                // both the list and the warning are absent.
                Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))
                // The parser splits the localized sentence into plain text plus keyed intervals. A
                // new AnnotatedString is then built from that plain text, so interval offsets
                // refer to the text without its markup.
                val annotatedString = InlineIntervalSyntaxParser.parse(
                    LocalizedTextResolver.resolve(
                        LocalizedText.fromResource(
                            id = R.string.self_exclusion_confirmation_bottom_sheet_privacy_policy
                        )
                    )
                ).let { parsedResult ->
                    AnnotatedString.Builder(parsedResult.text).apply {
                        parsedResult.intervals.forEach { interval ->
                            val start = interval.start
                            // Intervals are start plus length, so end is exclusive: an interval at
                            // start 10 with length 14 spans characters 10 through 23.
                            val end = start + interval.length
                            // Only key "1" is handled; intervals with any other key stay as plain,
                            // unstyled and non-clickable text.
                            when (interval.key) {
                                // Interval "1" is the privacy policy link.
                                "1" -> {
                                    // Because a linkInteractionListener is supplied, a tap on the
                                    // link runs that listener rather than the default handler that
                                    // opens the url, so the actual navigation is left to
                                    // onPrivacyPolicyClick.
                                    addLink(
                                        LinkAnnotation.Url(
                                            url = "URL",
                                            styles = TextLinkStyles(
                                                style = SpanStyle(
                                                    color = ThemeValues.colors.link,
                                                    textDecoration = TextDecoration.Underline
                                                )
                                            ),
                                            linkInteractionListener = LinkInteractionListener {
                                                onPrivacyPolicyClick()
                                            }
                                        ),
                                        start = start,
                                        end = end
                                    )
                                }
                            }
                        }
                    }.toAnnotatedString()
                }
                // fillMaxWidth lets the sentence wrap across the full width of the sheet.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = annotatedString,
                    style = ThemeValues.typography.body
                )
            }
        }
    )
}
