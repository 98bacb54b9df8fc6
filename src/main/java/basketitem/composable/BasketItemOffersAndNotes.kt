/*
 * Renders the lower part of a basket item in Compose: its offers, the title with price, the item
 * details, the customer notes and a quantity stepper. BasketItemOffersAndNotesContent is the entry
 * point. It stacks Offers above a row that holds the details and notes on the left and an optional
 * stepper on the right. NotesState decides which notes widget appears and, through
 * getPaddingBottom, how much space sits under the details. NameAndPrice builds an annotated title
 * and hands it to ItemTitle, which can wrap it in a tooltip and report that the tip was shown.
 * Stepper count changes are routed to a decrease or increase callback by comparing them with the
 * current quantity.
 */
package basketitem.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.menu.ui.QuantityStepper
import basketitem.model.BasketItemData
import basketitem.model.BasketOffer
import basketitem.model.NotesState
import components.DividerBox
import icons.R
import sellafen.TooltipBox
import text.LocalizedText
import text.resolve
import localization.resolveWith
import menustrings.R as MenuR
import jo.StepperSize
import app.theme.AppTheme
import widget.BasketItemDetails

/**
 * Maps each notes state to a theme spacing. HIDE gets extraLarge, PILL gets large and TEXT gets
 * small. The when is used as an expression over the enum, so a new NotesState value will not
 * compile here until it is given a padding.
 */
@Composable
fun getPaddingBottom(notesState: NotesState): Dp {
    return when (notesState) {
        NotesState.PILL -> AppTheme.dimens.large.value
        NotesState.TEXT -> AppTheme.dimens.small.value
        NotesState.HIDE -> AppTheme.dimens.extraLarge.value
    }
}

@Composable
fun NotesText(
    customerNotes: LocalizedText,
    modifier: Modifier = Modifier,
) {
    // The label and the note share one Row, so the note starts right after the "label: " prefix.
    Row(modifier = modifier.testTag("BASKET_ITEM_NOTE_TEXT")) {
        val label = stringResource(MenuR.string.menu_item_level_note_name)
        Text(
            text = "$label: ",
            color = AppTheme.colors.onSurfaceVariant,
            style = AppTheme.typography.labelStrong,
        )
        val context = LocalContext.current
        // The note is resolved against the current context's resources. It is kept to one line and
        // ellipsized, so a long note never makes this row taller.
        Text(
            text = customerNotes.resolveWith(context.resources),
            color = AppTheme.colors.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * A true flag returns the price style with a line-through; false returns the plain price style.
 * Offers passes the offer's strikethroughPrice here, so the strike follows that flag rather than
 * the offer's selected flag.
 */
@Composable
private fun getOfferPriceStyle(selected: Boolean): TextStyle {
    return if (selected) {
        AppTheme.typography.price.copy(textDecoration = TextDecoration.LineThrough)
    } else {
        AppTheme.typography.price
    }
}

/**
 * NotesPill uses this for its 1dp outline, swapping to the primary border color when selected.
 */
@Composable
private fun getBorderColor(selected: Boolean): Color {
    return if (selected) AppTheme.colors.primaryBorder else AppTheme.colors.border
}

/**
 * Shared by the pill's icon tint and text color, so both switch to onPrimary together when
 * selected.
 */
@Composable
private fun getContentColor(selected: Boolean): Color {
    return if (selected) AppTheme.colors.onPrimary else AppTheme.colors.onSurface
}

/**
 * A selected offer shows a DividerBox with vertical = false in place of the icon. An unselected
 * offer shows the offer icon.
 */
@Composable
private fun OfferIcon(selected: Boolean) {
    if (selected) {
        DividerBox(
            modifier = Modifier.padding(end = AppTheme.dimens.small.value),
            vertical = false,
            visible = true,
        )
    } else {
        // Modifier order matters here. The end padding is applied before size, so the gap sits
        // outside the 20dp circle. The extraSmall padding comes after the background, so it
        // shrinks the glyph inside the circle.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_pie_benefits_offer),
            contentDescription = null,
            tint = AppTheme.colors.primary,
            modifier = Modifier
                .padding(end = AppTheme.dimens.small.value)
                .size(20.dp)
                .background(AppTheme.colors.surfaceVariant, CircleShape)
                .padding(AppTheme.dimens.extraSmall.value),
        )
    }
}

@Composable
fun Offers(
    offers: List<BasketOffer>,
    modifier: Modifier = Modifier,
) {
    // Emits one Row per offer straight into the caller's layout, with no wrapping container. An
    // empty list draws nothing, and the same modifier is applied to every row.
    offers.forEach {
        Row(modifier = modifier.padding(bottom = AppTheme.dimens.medium.value)) {
            // Weight 1f gives the icon and name all the width the price does not need, which keeps
            // each price flush at the end.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OfferIcon(selected = it.selected)
                Text(
                    text = it.name.resolve(),
                    modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_OFFER_NAME"),
                    color = AppTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption,
                )
            }
            Text(
                text = it.price,
                modifier = Modifier
                    .padding(start = AppTheme.dimens.medium.value)
                    .testTag("TAG_BASKET_ITEM_STEPPER_OFFER_PRICE"),
                color = AppTheme.colors.primary,
                style = getOfferPriceStyle(selected = it.strikethroughPrice),
            )
        }
    }
}

@Composable
fun NotesPill(
    notesPillText: LocalizedText,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A selected pill gets a filled background in the pill shape.
    val pillModifier = if (selected) {
        // Both branches feed into the same chain below, so the pill's shape, border and click
        // handling do not depend on selection.
        modifier.then(modifier.background(AppTheme.colors.primaryBorder, AppTheme.shapes.pill))
    } else {
        modifier.then(modifier)
    }
    // Clip comes before clickable, so the ripple stays inside the pill shape. Clickable comes
    // before the inner padding, so the padded area is tappable too. The pill is at least 32dp
    // tall.
    Row(
        modifier = pillModifier
            .clip(AppTheme.shapes.pill)
            .heightIn(min = 32.dp)
            .border(1.dp, getBorderColor(selected), AppTheme.shapes.pill)
            .clickable { onClick() }
            .padding(horizontal = AppTheme.dimens.medium.value, vertical = 6.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_pie_documents_document)),
            contentDescription = null,
            tint = getContentColor(selected),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = AppTheme.dimens.medium.value),
        )
        // Note text is capped at 164dp and one line, so a long note ellipsizes instead of
        // stretching the pill.
        Text(
            text = notesPillText.resolve(),
            color = getContentColor(selected),
            style = AppTheme.typography.label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .widthIn(max = 164.dp)
                .testTag("BASKET_ITEM_NOTE_PILL"),
        )
    }
}

/**
 * showTip is nullable. Only true, together with enabled, shows the tooltip; null and false both
 * fall through to plain text.
 */
@Composable
fun ItemTitle(
    enabled: Boolean,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    onNotesTipShown: () -> Unit,
    showTip: Boolean?,
    modifier: Modifier = Modifier,
) {
    if (enabled && (showTip == true)) {
        TooltipBox(
            modifier = modifier.testTag("BASKET_ITEM_NOTE_TOOLTIP"),
        ) {
            Text(
                text = text,
                modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_NAME"),
                color = AppTheme.colors.primary,
                inlineContent = inlineContent,
                style = AppTheme.typography.title,
            )
        }
        // This runs in an effect. It fires once when this branch enters the composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            // If the tooltip branch leaves the composition and later returns, the effect starts
            // again and the callback fires again.
            onNotesTipShown()
        }
    } else {
        // Here the caller's modifier goes on the Text itself, while in the tooltip branch it goes
        // on TooltipBox. Both branches keep the same name test tag.
        Text(
            text = text,
            modifier = modifier.testTag("TAG_BASKET_ITEM_STEPPER_NAME"),
            color = AppTheme.colors.primary,
            inlineContent = inlineContent,
            style = AppTheme.typography.title,
        )
    }
}

@Composable
fun NameAndPrice(
    data: BasketItemData,
    modifier: Modifier = Modifier,
    onPriceClick: () -> Unit = {},
    showTip: Boolean? = null,
) {
    Row(modifier = modifier.padding(bottom = AppTheme.dimens.medium.value)) {
        // The weighted title takes the leftover width so the price Text stays at the end. The
        // tooltip callback is wired to onPriceClick.
        ItemTitle(
            text = buildAnnotatedString {
                append(data.title)
                if (data.showTitleIcon) {
                    // The id "inlineContent" must match the key in the map below, or no icon is
                    // drawn. "[icon]" is the alternate text for the placeholder.
                    appendInlineContent("inlineContent", "[icon]")
                }
            },
            inlineContent = mapOf(
                "inlineContent" to InlineTextContent(
                    placeholder = Placeholder(
                        width = 24.sp,
                        height = 24.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    ),
                    children = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_pie_info),
                            contentDescription = null,
                        )
                    },
                ),
            ),
            enabled = data.enabled,
            onNotesTipShown = onPriceClick,
            showTip = showTip,
            modifier = Modifier.weight(1f),
        )
        // Receives only its intrinsic width and the medium start gap, after the weighted title has
        // been measured.
        Text(
            text = data.price,
            modifier = Modifier
                .padding(start = AppTheme.dimens.medium.value)
                .testTag("TAG_BASKET_ITEM_STEPPER_PRICE"),
            color = AppTheme.colors.primary,
            style = AppTheme.typography.price,
        )
    }
}

@Composable
fun BasketItemOffersAndNotesContent(
    data: BasketItemData,
    modifier: Modifier = Modifier,
    showStepper: Boolean = true,
    onStepperClick: () -> Unit = {},
    onNotesPillClick: () -> Unit = {},
    onStepperDecrease: (Int) -> Unit = {},
    onStepperIncrease: (Int) -> Unit = {},
) {
    // Fills the full width on the surface color, so every section below shares one background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
    ) {
        // Offers gets no modifier, so its rows take only their own bottom padding inside this
        // Column.
        Offers(data.offers)
        // The weighted details column takes the remaining width, pushing the optional stepper to
        // the right edge.
        Row(horizontalArrangement = Arrangement.End) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
            ) {
                // The details' bottom padding depends on what follows them. For example, PILL
                // leaves large spacing above the pill, and HIDE leaves extraLarge with nothing
                // below.
                val paddingBottom = getPaddingBottom(data.notesState)
                BasketItemDetails(
                    data.details,
                    data.description.resolve(),
                    Modifier.padding(end = AppTheme.dimens.medium.value, bottom = paddingBottom),
                )
                when (data.notesState) {
                    // The pill shows as selected while data.showNotesTip is true.
                    NotesState.PILL -> NotesPill(
                        notesPillText = data.notesText,
                        selected = data.showNotesTip,
                        modifier = Modifier,
                        onClick = onNotesPillClick,
                    )

                    NotesState.TEXT -> NotesText(customerNotes = data.notesText)
                    // HIDE emits nothing, leaving only the details and their padding.
                    NotesState.HIDE -> Unit
                }
            }
            if (showStepper) {
                // The Spacer's start padding opens a medium gap between the details column and the
                // stepper.
                Spacer(modifier = Modifier.padding(start = AppTheme.dimens.medium.value))
                // Bottom alignment keeps the stepper level with the bottom of the notes area, even
                // when the details column is taller.
                Column(modifier = Modifier.align(Alignment.Bottom)) {
                    // onCountChange compares the new count with the current quantity. With
                    // quantity 3, a value of 2 calls onStepperDecrease(2) and a value of 4 calls
                    // onStepperIncrease(4). An equal value of 3 also goes to increase, because it
                    // is not less. Removal goes through onRemove to onStepperClick instead.
                    QuantityStepper(
                        stepperSize = StepperSize.SMALL,
                        counter = data.quantity,
                        modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_STEPPER"),
                        quantityRestrictedData = data.restriction,
                        removeAvailable = true,
                        onCountChange = { if (it < data.quantity) onStepperDecrease(it) else onStepperIncrease(it) },
                        onRemove = onStepperClick,
                    )
                }
            }
        }
    }
}
