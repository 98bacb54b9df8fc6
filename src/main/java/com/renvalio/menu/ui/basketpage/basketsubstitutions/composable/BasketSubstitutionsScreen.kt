/*
 * Shows the basket substitution sheet and sends the user's choices back through a callback. A Hilt
 * view model is built from the basket items, the current preference and the change callback, and
 * it publishes a UI state that the screen collects and hands to a stateless content composable.
 * The content shows a radio group of substitution types, per-item preference rows in item mode
 * outside group orders, an info warning and an expandable explanation. Type changes, item changes
 * and confirm go through lambdas on the UI state, while a back press reports
 * BasketChanges.Dismissed straight through the callback.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.basket.BasketSubstitutionType
import app.basket.DisplayBasketItem
import app.location2.GroupMode
import changes.BasketChanges
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ItemIndicator
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.TextLineMode
import com.renvalio.menu.ui.basketpage.basketsubstitutions.BasketSubstitutionsUiState
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionItemUiModel
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams
import com.renvalio.menu.viewmodel.BasketSubstitutionsViewModel
import com.renvalio.widgets.composable.ListItem
import com.renvalio.widgets.composable.pie2WarningMessage as WarningMessage
import formatting.boldText
import icons.PieIcons
import labels.SubstitutionLabels
import resources2.MenuStrings
import app.theme.AppTheme

/**
 * The view model key joins the hash codes of basketItems and substitutionPreference. A change that
 * alters either hash gives a new key, so a separate view model is created with the new params,
 * while equal content reuses the existing instance.
 */
@Composable
internal fun BasketSubstitutionsScreen(
    basketItems: List<DisplayBasketItem>,
    substitutionPreference: BasketSubstitutionType,
    updateSubstitutionChanges: (BasketChanges) -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    groupMode: GroupMode = GroupMode.NONE,
    viewModel: BasketSubstitutionsViewModel = hiltViewModel(
        creationCallback = { factory: BasketSubstitutionsViewModel.Factory ->
            factory.create(BasketSubstitutionsParams(substitutionPreference, basketItems, updateSubstitutionChanges))
        },
        key = "BasketSubstitutionsViewModel-${basketItems.hashCode()}-${substitutionPreference.hashCode()}"
    ),
) {
    // While this screen is in composition, a back press is intercepted and reported as Dismissed
    // through the same callback the view model receives, instead of going to the default back
    // handling.
    BackHandler {
        updateSubstitutionChanges(BasketChanges.Dismissed)
    }

    // A new state from the view model triggers recomposition, so the selected type, the item rows
    // and the action lambdas always come from the latest uiModel value.
    val uiState by viewModel.uiModel.collectAsState()

    // Runs on first composition and again whenever either input changes, so the view model
    // rebuilds its UI model from the current params.
    LaunchedEffect(basketItems, substitutionPreference) {
        viewModel.updateUiModel()
    }

    BasketSubstitutionsContent(
        uiState = uiState,
        groupMode = groupMode,
        modifier = modifier,
        contentModifier = contentModifier,
    )
}

@Composable
private fun BasketSubstitutionsContent(
    uiState: BasketSubstitutionsUiState,
    groupMode: GroupMode,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
) {
    // The enum entries are captured once with no keys, so the option list is stable across
    // recompositions.
    val substitutionOptions by remember { mutableStateOf(BasketSubstitutionType.entries) }
    // The expanded flag is saveable, so an open explanation stays open after configuration
    // changes.
    var explanationExpanded by rememberSaveable { mutableStateOf(false) }
    val lazyListState = rememberLazyListState()

    // The interop connection lets this Compose list take part in nested scrolling with a
    // View-based scrolling parent that hosts it.
    val baseModifier = modifier
        .background(AppTheme.colors.background)
        .nestedScroll(rememberNestedScrollInteropConnection())
    // Only GROUP mode adds the bottom navigation-bar inset, which keeps the confirm button clear
    // of the system bar; every other mode adds nothing.
    val containerModifier = baseModifier.then(
        if (groupMode == GroupMode.GROUP) {
            Modifier.windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
        } else {
            Modifier
        }
    )

    // contentModifier is chained after the background and inset modifiers, so any padding it adds
    // sits inside them.
    Column(
        modifier = containerModifier.then(contentModifier),
    ) {
        // weight(1f, fill = false) lets the list shrink to its content but never take more than
        // the space left after the confirm button is measured, so the button stays on screen.
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            state = lazyListState,
        ) {
            item {
                Text(
                    text = stringResource(MenuStrings.substitution_bottom_sheet_title),
                    modifier = Modifier.padding(AppTheme.dimensions.spacing.standard),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.titleMedium,
                )
                // Removing ITEM with the minus operator drops every ITEM entry, so in GROUP mode
                // the radio group lists only the remaining types in enum order.
                var options: List<BasketSubstitutionType> = substitutionOptions
                // Per-item substitution is not offered for group orders
                if (groupMode == GroupMode.GROUP) {
                    options = options - BasketSubstitutionType.ITEM
                }
                // The shown selection comes from uiState.substitutionType rather than local state,
                // so a tap only appears selected once the view model emits an updated state.
                BasketSubstitutionsGroup(
                    substitutionPreference = uiState.substitutionType,
                    options = options,
                    onGroupChanged = { selectedOption -> uiState.onSubstitutionTypeChanged(selectedOption) },
                )
            }
            // Item rows need both ITEM mode and groupMode exactly NONE. ITEM is removed from the
            // options only for GROUP, so in GROUP mode a state still holding ITEM shows no
            // selected radio and no rows.
            if (uiState.substitutionType == BasketSubstitutionType.ITEM && groupMode == GroupMode.NONE) {
                // Each row reports changes with its item id, so the view model can tell which
                // basket item's preference changed.
                itemsIndexed(uiState.items) { index, item ->
                    BasketItemContent(
                        index = index,
                        item = item,
                        onPreferenceChanged = { preference ->
                            uiState.onItemPreferenceChanged(item.id, preference)
                        },
                    )
                }
                // This trailing spacer exists only in item mode, to separate the last item row
                // from the information block.
                item {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.standard))
                }
            }
            // The information warning and the explanation toggle are always shown, whatever the
            // selected type.
            item {
                BasketSubstitutionsInformation()
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.standard))
                BasketSubstitutionsExplanationToggle(
                    isExpanded = explanationExpanded,
                    onToggleChanged = { explanationExpanded = it },
                )
                // The explanation is composed only while expanded. The same textStyle goes to the
                // builder and to the Text, so the measured bullet indent matches the rendered
                // glyphs.
                if (explanationExpanded) {
                    val textStyle = AppTheme.typography.bodyRegular
                    Text(
                        text = getSubstitutionInformationAnnotatedString(textStyle),
                        modifier = Modifier.padding(
                            start = AppTheme.dimensions.spacing.standard,
                            top = AppTheme.dimensions.spacing.standard,
                            end = AppTheme.dimensions.spacing.standard,
                        ),
                        color = AppTheme.colors.contentDefault,
                        style = textStyle,
                    )
                }
            }
        }
        // The confirm button sits outside the LazyColumn, so it stays visible however far the list
        // is scrolled.
        PieButton(
            label = stringResource(MenuStrings.menu_basket_substitution_confirm),
            onClick = { uiState.onConfirmClicked() },
            variant = ButtonVariant2.Primary,
            size = ButtonSize2.Medium,
            widthMode = WidthMode.Fluid,
            modifier = Modifier
                .padding(AppTheme.dimensions.spacing.standard),
        )
    }
}

/**
 * selectableGroup semantics lets accessibility services treat the rows as one set of mutually
 * exclusive choices. A row is selected by equality with substitutionPreference, so if the
 * preference is not among the options, no row is selected.
 */
@Composable
fun BasketSubstitutionsGroup(
    substitutionPreference: BasketSubstitutionType,
    options: List<BasketSubstitutionType>,
    modifier: Modifier = Modifier,
    onGroupChanged: (BasketSubstitutionType) -> Unit,
) {
    Column(
        modifier = modifier.semantics { selectableGroup() },
    ) {
        for (option in options) {
            ListItem(
                text = stringResource(SubstitutionLabels.title(option)),
                indicator = ItemIndicator.RadioButton(
                    selected = option == substitutionPreference,
                    onClick = { onGroupChanged(option) },
                ),
                secondaryText = stringResource(SubstitutionLabels.description(option)),
                showDivider = false,
                backgroundColor = Color.Transparent,
                textLineMode = TextLineMode.MultiLine,
            )
        }
    }
}

@Composable
private fun BasketItemContent(
    index: Int,
    item: SubstitutionItemUiModel,
    onPreferenceChanged: (Substitution) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The divider comes first, so even the first item row is separated from the radio group above
    // it.
    Column(
        modifier = modifier,
    ) {
        PieDivider(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.standard),
        )
        BasketItemSubstitution(
            state = item,
            clickListener = { onPreferenceChanged(it) },
            modifier = Modifier.padding(AppTheme.dimensions.spacing.standard),
        )
    }
}

/**
 * The whole row is toggleable with Role.Button, so tapping the text or the chevron calls
 * onToggleChanged with the negated value. The icon has no content description because the row's
 * text already states the action.
 */
@Composable
fun BasketSubstitutionsExplanationToggle(
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onToggleChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .toggleable(
                value = isExpanded,
                role = Role.Button,
                onValueChange = onToggleChanged,
            )
            .padding(horizontal = AppTheme.dimensions.spacing.standard),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(SubstitutionLabels.toggleText(isExpanded)),
            modifier = Modifier.padding(end = 2.dp),
            color = AppTheme.colors.contentInteractive,
            style = AppTheme.typography.bodyStrong,
        )
        Icon(
            imageVector = ImageVector.vectorResource(
                if (isExpanded) PieIcons.ic_pie_chevron_chevron_up else PieIcons.ic_pie_chevron_chevron_down
            ),
            contentDescription = null,
            tint = AppTheme.colors.contentInteractive,
        )
    }
}

/**
 * Shows the disclaimer as an info-styled warning with an icon, with the same horizontal padding as
 * the rest of the sheet.
 */
@Composable
fun BasketSubstitutionsInformation(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = AppTheme.dimensions.spacing.standard),
    ) {
        WarningMessage(
            text = stringResource(MenuStrings.substitution_bottom_sheet_disclaimer),
            showIcon = true,
            iconRes = PieIcons.ic_pie_alert_info_info_circle_large,
            backgroundColor = AppTheme.colors.supportInfo,
            contentColor = AppTheme.colors.contentInfo,
        )
    }
}

/**
 * Builds the explanation as a header, a blank line, a bold best-match header with three bullets,
 * then a bold refund header with one bullet. Each bullet is its own ParagraphStyle span, so the
 * paragraph boundaries give the line breaks between bullets.
 */
@Composable
private fun getSubstitutionInformationAnnotatedString(textStyle: TextStyle): AnnotatedString {
    // The indent is the measured width of the exact prefix appended before each bullet.
    val indent = getParagraphIndent(textStyle, "\u2022\t\t")
    // The first line is indented by one prefix width and wrapped lines by two. For example, if the
    // prefix measures 12 sp, the bullet starts at 12 sp, its text begins near 24 sp, and wrapped
    // lines also start at 24 sp, giving a hanging indent.
    val bulletParagraphStyle = ParagraphStyle(textIndent = TextIndent(indent, indent * 2))
    val bestMatchParts = listOf(
        stringResource(MenuStrings.substitution_information_best_match_part_1),
        stringResource(MenuStrings.substitution_information_best_match_part_2),
        stringResource(MenuStrings.substitution_information_best_match_part_3),
    )
    return buildAnnotatedString {
        append(stringResource(MenuStrings.substitution_bottom_sheet_information_header))
        append("\n\n")
        append(boldText(stringResource(MenuStrings.substitution_information_best_match_header)))
        for (part in bestMatchParts) {
            withStyle(bulletParagraphStyle) {
                append("\u2022\t\t")
                append(part)
            }
        }
        // Separates the refund section from the best-match bullets.
        append("\n")
        append(boldText(stringResource(MenuStrings.substitution_information_refund_header)))
        val refundPart = stringResource(MenuStrings.substitution_information_refund_part_1)
        withStyle(bulletParagraphStyle) {
            append("\u2022\t\t")
            append(refundPart)
        }
    }
}

// Measured width of the given text, used to indent bullet paragraphs
@Composable
private fun getParagraphIndent(textStyle: TextStyle, text: String): TextUnit {
    // The measurer is remembered, so it can serve as a stable key for the cached width below.
    val textMeasurer = rememberTextMeasurer()
    // The width is cached against the style and the measurer, so it is not measured again on every
    // recomposition.
    val width = remember(textStyle, textMeasurer) {
        textMeasurer.measure(text, textStyle).size.width
    }
    // The measured size is in pixels. Converting it with the current density gives sp, the unit
    // TextIndent expects.
    return with(LocalDensity.current) { width.toSp() }
}
