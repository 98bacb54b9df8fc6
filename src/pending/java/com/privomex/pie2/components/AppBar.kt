@file:OptIn(ExperimentalMaterial3Api::class)

package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import app.semantics2.appBarSemantics
import com.privomex.pie2.components.AppBarTokens.Colors as AppBarColors
import com.privomex.pie2.utils.KeySuffixer
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.utils.BottomLineShape
import com.privomex.pie2.utils.navigationSemantics
import kotlinx.coroutines.flow.collectLatest

@Composable
fun pieAppBar(
    action: NavigationAction?,
    mode: TopBarComponent,
    modifier: Modifier = Modifier,
    actions: AppBarActions? = null,
    scrollBehavior: AppBarScrollBehavior? = null,
    variant: FillStyle = FillStyle.Filled,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets
) {
    val colors = AppBarTokens.colors(scrollBehavior, mode, variant)

    // The border is drawn with bottomLineShape, so only a bottom line appears, in the mode- and
    // scroll-dependent border colour.
    val mainModifier = modifier
        .border(AppBarTokens.strokeWidthValue, colors.borderColor().value, BottomLineShape)
        .appBarSemantics(mode, variant)

    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = colors.backgroundColor().value,
        scrolledContainerColor = colors.scrolledBackgroundColor
    )
    val navigationIcon: @Composable () -> Unit = { NavigationIcon(action, variant) }
    val appBarActions: @Composable RowScope.() -> Unit = { Actions(actions, colors, variant) }

    when (mode) {
        is TopBarComponent.SearchBar -> {
            // The actions slot is empty in search mode, so any AppBarActions passed in are
            // ignored.
            TopAppBar(
                title = { SearchField(mode, colors) },
                modifier = mainModifier,
                navigationIcon = navigationIcon,
                actions = {},
                windowInsets = windowInsets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior
            )
        }

        is TopBarComponent.AppBar.InvisibleAppBar,
        is TopBarComponent.AppBar.RegularAppBar -> {
            TopAppBar(
                title = {
                    if (mode is TopBarComponent.AppBar.RegularAppBar) {
                        SmallTitle(mode.title, colors)
                    }
                },
                modifier = mainModifier,
                navigationIcon = navigationIcon,
                actions = appBarActions,
                windowInsets = windowInsets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior
            )
        }

        is TopBarComponent.AppBar.ProminentAppBar -> {
            LargeTopAppBar(
                title = {
                    if (scrollBehavior == null) {
                        ProminentTitle(mode.title, colors)
                    } else {
                        ScrollableProminentTitle(mode, colors, scrollBehavior)
                    }
                },
                modifier = mainModifier,
                navigationIcon = navigationIcon,
                actions = appBarActions,
                windowInsets = windowInsets,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior?.behavior
            )
        }
    }
}

@Composable
private fun Actions(
    actions: AppBarActions?,
    colors: AppBarColors,
    variant: FillStyle
) {
    // Saveable, so an open menu stays open across configuration changes.
    var showOverflow by rememberSaveable { mutableStateOf(false) }

    val (ifRoomActions, overflowActions) = actions.splitActions()

    val visibleActions = if (overflowActions.isNotEmpty()) {
        // The tooltip text and the accessible name come from the label, which is why the overflow
        // icon itself is decorative.
        ifRoomActions.withOverflowMenu(actions?.overflowMenuContentDescription) { showOverflow = true }
    } else {
        ifRoomActions
    }

    visibleActions.forEachIndexed { index, action ->
        PieTooltipBox(
            tooltip = TooltipData(body = action.label, width = WidthMode2.WrapContent),
            interactionSource = action.interactionSource,
            onClick = action.onClick
        ) { interactionSource ->
            // The tooltip handles the click; the button itself only shares its interaction source.
            PieIconButton(
                icon = PieIcon.AccessibleIcon(action.icon.painter, action.label),
                variant = AppBarTokens.iconButtonStyle(variant),
                modifier = Modifier.testTag(
                    action.testTag ?: with(KeySuffixer) { "Pie::AppBar::Action".appendIndex(index) }
                ),
                interactionSource = interactionSource,
                onClick = NoOpAction(),
                size = AppBarTokens.cornerSize
            )
        }
    }

    if (overflowActions.isNotEmpty()) {
        for (i in overflowActions.indices) {
            // This is checked on every composition that has overflow actions, so a blank label
            // fails at composition and not on click.
            require(!overflowActions[i].label.isBlank()) { "overflow labels cannot be blank!" }
        }
        DropdownMenu(
            expanded = showOverflow,
            onDismissRequest = { showOverflow = false },
            modifier = Modifier
                .background(colors.popoverBackgroundColor)
                .testTag("Pie::AppBar::Popover")
        ) {
            // The IfRoom spill-over comes first and the OverflowMenu actions follow, so ordering
            // here is by weight alone. sortedBy is stable, which keeps equal weights in list
            // order.
            overflowActions.sortedBy { it.weight }.forEachIndexed { index, action ->
                DropdownMenuItem(
                    text = { OverflowMenuItem(action, colors, index) },
                    onClick = {
                        action.onClick()
                        showOverflow = false
                    }
                )
            }
        }
    }
}

@Composable
private fun OverflowMenuItem(action: AppBarAction, colors: AppBarColors, index: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppBarTokens.Popover.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            action.icon.tint(colors.popoverIconColor),
            Modifier.size(AppBarTokens.Popover.iconSize)
        )
        Text(
            text = action.label,
            modifier = Modifier.testTag(
                action.testTag ?: with(KeySuffixer) { "Pie::AppBar::OptionText".appendIndex(index) }
            ),
            color = colors.contentColor,
            overflow = AppBarTokens.textOverflow,
            softWrap = false,
            maxLines = 1,
            style = AppBarTokens.Popover.textStyle
        )
    }
}

@Composable
private fun NavigationIcon(
    action: NavigationAction?,
    variant: FillStyle
) {
    if (action != null) {
        // Without a navigation action the slot stays empty.
        PieIconButton(
            icon = PieIcon.AccessibleIcon(
                AppBarTokens.icon(action).ofResource(),
                action.action.label
            ),
            variant = AppBarTokens.iconButtonStyle(variant),
            modifier = Modifier
                .testTag("Pie::AppBar::NavigationIcon")
                .navigationSemantics(),
            interactionSource = action.action.interactionSource,
            onClick = action.action.onClick,
            size = AppBarTokens.cornerSize
        )
    }
}

@Composable
private fun SearchField(
    mode: TopBarComponent.SearchBar,
    colors: AppBarColors
) {
    val interactionSource = remember { MutableInteractionSource() }
    // initialQuery only seeds the state when it is first created. Later values of it do not
    // replace the text.
    val textFieldState = rememberTextFieldState(mode.initialQuery)
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    // The effect below is keyed on Unit and never restarts, so it reads the latest callback
    // through this state.
    val onQueryChange by rememberUpdatedState(mode.onQueryChange)

    // Only typing by the user (while focused) is reported as a query change.
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current text at once. That first value, and any change made while
        // unfocused (such as the seeded query), is not reported. collectLatest drops a slow
        // callback when newer text arrives.
        snapshotFlow { textFieldState.text }.collectLatest { text ->
            if (isFocused) {
                onQueryChange(text.toString())
            }
        }
    }

    // This runs when the field enters composition with requestFocus set. It runs again only if
    // requestFocus goes from false to true.
    if (mode.requestFocus) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    BasicTextField(
        state = textFieldState,
        modifier = Modifier
            .padding(AppBarTokens.Search.paddingValues)
            .focusRequester(focusRequester)
            .testTag("Pie::AppBar::SearchField"),
        textStyle = AppBarTokens.Search.textStyle.copy(color = colors.contentColor),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        onKeyboardAction = { performDefaultAction ->
            mode.onSearch(textFieldState.text.toString())
            performDefaultAction()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.searchCursorColor),
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppBarTokens.Search.height)
                        .background(colors.searchBackgroundColor, AppBarTokens.Search.shape),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(AppBarTokens.Search.textFieldPaddingValues),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        innerTextField()
                        // The placeholder is drawn over the empty inner field in the same Box. It
                        // and the clear button below are never shown together.
                        if (textFieldState.text.isEmpty()) {
                            Text(
                                text = mode.placeholder,
                                modifier = Modifier.testTag("Pie::AppBar::Placeholder"),
                                color = colors.searchPlaceholderColor,
                                overflow = AppBarTokens.textOverflow,
                                softWrap = false,
                                maxLines = 1,
                                style = PieTextInputTokens.placeholderTextStyle
                            )
                        }
                    }
                    // Clearing empties the text, which hides this button and brings back the
                    // placeholder.
                    if (textFieldState.text.isNotEmpty()) {
                        PieIconButton(
                            icon = PieIcon.AccessibleIcon(
                                AppBarTokens.Search.closeIcon.ofResource(),
                                mode.clearTextContentDescription
                            ),
                            variant = AppBarTokens.Search.closeButtonStyle,
                            modifier = Modifier.testTag("Pie::AppBar::ClearIcon"),
                            onClick = textFieldState::clearText,
                            size = AppBarTokens.cornerSize
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun SmallTitle(title: String, colors: AppBarColors, modifier: Modifier = Modifier) {
    Title(
        title = title,
        color = colors.contentColor,
        style = AppBarTokens.titleTextStyle,
        modifier = modifier
    )
}

@Composable
private fun ScrollableProminentTitle(
    mode: TopBarComponent.AppBar.ProminentAppBar,
    colors: AppBarColors,
    scrollBehavior: AppBarScrollBehavior
) {
    // collapsedFraction runs from 0 when fully expanded to 1 when fully collapsed.
    val scrollProgress = scrollBehavior.behavior.state.collapsedFraction

    val smallTitleAlpha = AppBarTokens.animationSpec.transform(scrollProgress)
    // The two alphas always sum to 1. A small-title alpha of 0.3 gives the large title 0.7.
    val largeTitleAlpha = 1f - smallTitleAlpha

    Box(contentAlignment = Alignment.CenterStart) {
        // A title at zero alpha is not composed. At either end only one node carries the
        // "Pie::AppBar::Title" tag, while mid-transition both do.
        if (largeTitleAlpha > 0f) {
            ProminentTitle(
                mode.title, colors, modifier = Modifier.alpha(largeTitleAlpha))
        }
        if (smallTitleAlpha > 0f) {
            SmallTitle(
                mode.title, colors, modifier = Modifier.alpha(smallTitleAlpha))
        }
    }
}

@Composable
private fun ProminentTitle(
    title: String,
    colors: AppBarColors,
    modifier: Modifier = Modifier
) {
    Title(
        title,
        colors.contentColor,
        AppBarTokens.titleProminentTextStyle,
        modifier
    )
}

@Composable
private fun Title(
    title: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier.testTag("Pie::AppBar::Title"),
        color = color,
        overflow = AppBarTokens.textOverflow,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}

private fun List<AppBarAction>.withOverflowMenu(
    contentDescription: String?,
    onClick: () -> Unit
): List<AppBarAction> {
    // This throws whenever overflow actions exist without a description, because the label becomes
    // the overflow button's tooltip and spoken name.
    require(!contentDescription.isNullOrBlank()) {
        "overflowContentDescription cannot be null or blank. The icon must be accessible by Screen Readers!"
    }
    // It is appended after the IfRoom actions, so it is always the last visible button. The
    // maximum weight also keeps it last under any sort by weight.
    return this + AppBarAction(
        icon = PieIcon.DecorativeIcon(AppBarTokens.moreVerticalIcon.ofResource()),
        label = contentDescription,
        onClick = onClick,
        testTag = "Pie::AppBar::OverflowMenu",
        weight = Int.MAX_VALUE
    )
}

// Content scrolled under the bar, or the bar almost fully collapsed.
internal fun AppBarScrollBehavior.isScrolled(): Boolean =
    behavior.state.overlappedFraction > 0.01f || behavior.state.collapsedFraction > 0.99f

// Splits into (visible, overflow). Up to two IfRoom actions stay visible when there are no
// overflow actions; otherwise only the first IfRoom action stays and the rest go to the menu.
private fun AppBarActions?.splitActions(): Pair<List<AppBarAction>, List<AppBarAction>> {
    // A null holder or an empty list yields two empty lists, so no buttons and no overflow menu
    // are composed.
    if (this == null || actions.isEmpty()) {
        return Pair(emptyList(), emptyList())
    }
    val ifRoomActions = actions
        .filter { it.displayPolicy == AppBarAction.DisplayPolicy.IfRoom }
        .sortedBy { it.weight }
    val overflowActions = actions
        .filter { it.displayPolicy == AppBarAction.DisplayPolicy.OverflowMenu }
    // Once there are three or more IfRoom actions, or any overflow action, only one IfRoom action
    // stays visible next to the overflow button.
    if (ifRoomActions.size <= 2 && overflowActions.isEmpty()) {
        return Pair(ifRoomActions, emptyList())
    }
    // takeLast(lastIndex) keeps every IfRoom action but the first. With four IfRoom actions, the
    // lowest weight stays visible and the other three go to the menu. With three IfRoom and no
    // overflow actions, one stays visible and two join the menu.
    if (ifRoomActions.isNotEmpty()) {
        return Pair(
            ifRoomActions.take(1),
            ifRoomActions.takeLast(ifRoomActions.lastIndex) + overflowActions
        )
    }
    // Only overflow actions are present, so the overflow button is the only visible action.
    return Pair(emptyList(), overflowActions)
}
