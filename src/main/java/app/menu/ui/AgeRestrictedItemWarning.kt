/*
 * Builds a bottom sheet that warns about age-restricted items before they go further, listing each
 * item by icon and title. The public composable resolves the header title, the footer button
 * labels and the screen orientation, then passes the body parameters to a private content
 * composable. That composable stacks the subtitle, the item list and the optional items footer,
 * alcohol warning and disclaimer, whose presence depends on the nullable texts and the
 * showDisclaimer flag. In the disclaimer, only the middle part of the text carries an annotation,
 * and a tap calls the terms callback only when it falls on that part.
 */
package app.menu.ui

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action
import com.renvalio.widgets.composable.WarningMessage
import icon.DrawableResources
import resources2.MenuStrings
import text.LocalizedText
import text.resolve
import app.theme.AppTheme

/**
 * Age Restricted Item Warning.
 *
 * This is a bottom sheet dialog that shows a warning in order to add age restricted items to
 * the Basket.
 *
 * @param title Main title.
 * @param subtitle Subtitle for the title.
 * @param items List of items that require an age verification.
 * @param itemsFooter Footer to be shown below the items.
 * @param alcoholConsumption Alcohol consumption warning, shown when not null.
 * @param showDisclaimer Shows the disclaimer.
 * @param footer Holds information for the footer of the dialog.
 * @param onDialogDismissed Called when the dialog is dismissed. This is also called when the
 * secondary button is clicked.
 * @param onContinuePressed Called when the primary button is clicked.
 * @param onTermsOfServiceLinkClick Called when the [TERMS_OF_SERVICE_LINK_TAG] is clicked.
 * @param modifier Modifier applied to the dialog.
 */
@Composable
internal fun AgeRestrictedItemWarning(
    title: LocalizedText,
    subtitle: LocalizedText,
    items: List<Item>,
    itemsFooter: LocalizedText?,
    alcoholConsumption: LocalizedText?,
    showDisclaimer: Boolean,
    footer: Footer,
    onDialogDismissed: () -> Unit,
    onContinuePressed: () -> Unit,
    onTermsOfServiceLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read from the current configuration, so a rotation recomposes the sheet and switches the
    // footer layout: landscape uses the Default variant and portrait uses FullWidth.
    val isLandscapeOrientation = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The secondary button and onDismissRequest both call onDialogDismissed, so the caller gets
    // the same callback either way the sheet is left. Only the primary button calls
    // onContinuePressed.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.Controls.PullTabControls,
            title = BottomSheetHeader.Title.TextTitle(title.resolve()),
            contents = BottomSheetHeader.Contents.LargeIllustrationContents(
                painter = painterResource(DrawableResources.img_pie_age_verification_large),
                backgroundColor = AppTheme.colors.background,
            )
        ),
        onClose = {},
        content = {
            item {
                // The whole body goes into the sheet content as a single item rather than one item
                // per restricted entry.
                AgeRestrictedItemContent(
                    subtitle = subtitle,
                    items = items,
                    itemsFooter = itemsFooter,
                    alcoholConsumption = alcoholConsumption,
                    showDisclaimer = showDisclaimer,
                    onTermsOfServiceLinkClick = onTermsOfServiceLinkClick,
                )
            }
        },
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = footer.primaryButton.contentRes.resolve(),
                onClick = onContinuePressed,
            ),
            secondaryAction = footer.secondaryButton?.let { text ->
                Action(
                    label = text.contentRes.resolve(),
                    onClick = onDialogDismissed,
                )
            },
            variant = if (isLandscapeOrientation) {
                BottomSheetFooter.FooterVariant.Default
            } else {
                BottomSheetFooter.FooterVariant.FullWidth
            },
            secondaryButtonVariant = ButtonVariant.Secondary,
        ),
        onDismissRequest = onDialogDismissed,
    )
}

/**
 * Lays out the body in a fixed top-to-bottom order: subtitle, items, items footer, alcohol
 * warning, then disclaimer. Each of the last three is drawn only when its input is non-null or
 * true.
 */
@Composable
private fun AgeRestrictedItemContent(
    subtitle: LocalizedText,
    items: List<Item>,
    itemsFooter: LocalizedText?,
    alcoholConsumption: LocalizedText?,
    showDisclaimer: Boolean,
    onTermsOfServiceLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = subtitle.resolve(),
                modifier = Modifier.testTag("AGE_RESTRICTED_ITEM_WARNING_SUBTITLE_TEXT"),
                style = AppTheme.typography.body,
            )
            // Whether a footer follows is passed down so the list can decide if its last row still
            // needs a divider to separate it from the footer text.
            Items(
                items = items,
                showItemsFooter = itemsFooter != null, // draw divider if there are items footer.
            )
            // The items footer is passed unresolved and resolved inside ItemsFooter. The alcohol
            // text below is resolved here because the warning widget takes a plain String.
            itemsFooter?.let { ItemsFooter(text = it) }
            alcoholConsumption?.let {
                AlcoholConsumptionWarning(
                    text = it.resolve(),
                    modifier = Modifier.padding(vertical = AppTheme.spacing.medium.size),
                )
            }
            if (showDisclaimer) {
                Disclaimer(
                    onTermsOfServiceLinkClick = onTermsOfServiceLinkClick,
                )
            }
        }
    }
}

/**
 * Draws one SingleItem per entry. An empty list draws nothing, but the items footer can still
 * appear after it.
 */
@Composable
private fun Items(
    items: List<Item>,
    showItemsFooter: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("AGE_RESTRICTED_ITEM_WARNING_ITEMS"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With three items and no footer, dividers follow indices 0 and 1 only. With a footer, all
        // three rows get a divider, so the footer text sits below a line.
        items.forEachIndexed { index, item ->
            // Do not show last [Divider] unless there is an [ItemsFooter].
            val showDivider = if (index == items.lastIndex && !showItemsFooter) false else true

            SingleItem(
                iconRes = item.iconRes,
                titleRes = item.titleRes,
                withDivider = showDivider,
            )
        }
    }
}

/**
 * A single row of a 24dp icon and a title, with medium spacing above and below and an optional 1dp
 * divider at the bottom.
 */
@Composable
private fun SingleItem(
    @DrawableRes iconRes: Int,
    titleRes: LocalizedText,
    withDivider: Boolean,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The spacers above and below the row keep the divider one medium gap below the text
        // rather than touching it.
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null content description makes accessibility services skip the icon, so the title
            // text alone describes the item.
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing.small.size))
            Text(text = titleRes.resolve(), style = AppTheme.typography.body)
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        if (withDivider) {
            Divider(color = AppTheme.colors.divider, thickness = 1.dp)
        }
    }
}

/**
 * Adds a medium gap before the text so the footer does not sit against the divider of the last
 * item.
 */
@Composable
private fun ItemsFooter(
    text: LocalizedText,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.testTag("AGE_RESTRICTED_ITEM_WARNING_ENDING")) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        Text(
            text = text.resolve(),
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun AlcoholConsumptionWarning(
    text: String,
    modifier: Modifier = Modifier,
) {
    // isVisible is always true here. The section is shown or hidden by the caller passing or
    // omitting alcoholConsumption.
    WarningMessage(
        warningMessage = text,
        isVisible = true,
        iconResource = DrawableResources.ic_pie_alert_info_alert_triangle,
        backgroundColor = AppTheme.colors.primary,
        textColor = AppTheme.colors.onPrimary,
        modifier = modifier.testTag("AGE_RESTRICTED_ITEM_WARNING_WARNING_ALCOHOL_CONSUMPTION"),
    )
}

/**
 * Wraps the clickable disclaimer in medium spacing above and below.
 */
@Composable
private fun Disclaimer(
    onTermsOfServiceLinkClick: () -> Unit,
) {
    Column {
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
        // The string is read once and used both for drawing and for the lookup in onClick, so tap
        // offsets index the same text that is on screen.
        val disclaimerText = ageVerificationDisclaimerText
        ClickableText(
            text = disclaimerText,
            modifier = Modifier.testTag("AGE_RESTRICTED_ITEM_WARNING_DISCLAIMER"),
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.primary),
            onClick = { offset ->
                disclaimerText
                    .getStringAnnotations(
                        tag = TERMS_OF_SERVICE_LINK_TAG,
                        start = offset,
                        end = offset,
                    ).firstOrNull()
                    ?.let {
                        // onClick runs only when an annotation with the link tag covers the tapped
                        // character offset (start equals end). Taps on parts 1 and 3 find no
                        // annotation and do nothing.
                        onTermsOfServiceLinkClick()
                    }
            },
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium.size))
    }
}

/**
 * This is a composable getter because stringResource needs a composition. It builds a new
 * AnnotatedString on every read.
 */
private val ageVerificationDisclaimerText: AnnotatedString
    @Composable get() =
        buildAnnotatedString {
            append(stringResource(MenuStrings.menu_age_verification_legal_disclaimer_part_1_pl))
            append(" ")
            // Opens the annotated range that the click lookup matches. The tag and value are the
            // same constant, and only the tag is checked on click.
            pushStringAnnotation(TERMS_OF_SERVICE_LINK_TAG, TERMS_OF_SERVICE_LINK_TAG)
            // The link styling is a separate span from the annotation. Changing the style does not
            // affect what is clickable, and the reverse is also true.
            withStyle(
                style = SpanStyle(
                    color = AppTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                append(stringResource(MenuStrings.menu_age_verification_legal_disclaimer_part_2_pl))
            }
            // Closes the annotation right after part 2, so the trailing text and any space added
            // below are not clickable.
            pop()

            // If part 3 is a single character then no space is added before it.
            val part3 = stringResource(MenuStrings.menu_age_verification_legal_disclaimer_part_3_pl)
            // The length check counts UTF-16 characters. A part 3 of "." is joined directly onto
            // part 2, while any longer text, even two punctuation marks, gets a leading space.
            if (part3.length == 1) {
                append(part3)
            } else {
                append(" ")
                append(part3)
            }
        }

/**
 * The same constant tags the range when building the text and is the key looked up on click, so
 * the two cannot drift apart.
 */
private const val TERMS_OF_SERVICE_LINK_TAG = "AGE_VERIFICATION_DISCLAIMER_LINK_TAG"
