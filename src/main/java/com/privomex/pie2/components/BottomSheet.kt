/*
 * Builds a Compose modal bottom sheet with three parts: a header drawn in the drag-handle slot, a
 * lazily scrolled body and an optional footer laid over the bottom of that body. Every close goes
 * through one closeBottomSheet lambda. It hides the sheet first, then runs the chosen action and
 * onClose, and the footer buttons and the dismiss request all use it. The footer reports its
 * measured height back, and the list ends with a spacer of that height so its last items can
 * scroll clear of the footer. The list's scroll state toggles the header and footer shadows. The
 * header is a ConstraintLayout of content, title and controls whose links depend on the contents
 * and title variants, and in landscape its content can be dropped.
 */
package com.privomex.pie2.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import buttongroup.ButtonGroup
import buttongroup.ButtonGroupSpec
import com.privomex.pie2.components.BottomSheetFooter.FooterVariant
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetContents
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetControls
import com.privomex.pie2.components.BottomSheetHeader.BottomSheetTitle
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.Orientation
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.utils.applyShadows
import com.privomex.pie2.utils.rememberCurrentWindowSizeClass
import com.privomex.pie2.utils.reportLayoutValue
import com.privomex.pie2.utils.toDp
import com.privomex.pie2.utils.toDeviceConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.PieTokens

/**
 * Pads the footer and picks the button layout from its variant: Default puts the actions in a
 * horizontal ButtonGroup, FullWidth stacks fluid buttons in a column. closeBottomSheet is passed
 * down unchanged, so each button hides the sheet before its own click runs.
 */
@Composable
fun Footer(
    footer: BottomSheetFooter,
    closeBottomSheet: (() -> Unit) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PieTokens.spacings.l)
            .background(PieBottomSheetTokens.colors.background)
            .testTag("Pie::BottomSheet::Footer"),
        contentAlignment = Alignment.Center
    ) {
        when (footer.variant) {
            FooterVariant.Default -> HorizontalActions(footer, closeBottomSheet)
            FooterVariant.FullWidth -> VerticalActions(footer, closeBottomSheet)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieBottomSheetModal(
    header: BottomSheetHeader,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    footer: BottomSheetFooter? = null,
    listState: LazyListState = rememberLazyListState(),
    onDismiss: () -> Unit = NoOpAction(),
    content: LazyListScope.() -> Unit
) {
    // Footer height in pixels, reported by reportLayoutValue on the footer column. It starts at 0,
    // so the end spacer is empty until the footer has been measured once.
    val (footerHeight, setFooterHeight) = remember { mutableIntStateOf(0) }
    // With skipPartiallyExpanded set to true, the sheet has no half-open state, so show() below
    // opens it fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Hides the sheet, then runs the given action and notifies the caller
    val closeBottomSheet: (() -> Unit) -> Unit = { action ->
        coroutineScope.launch { sheetState.hide() }
            .invokeOnCompletion {
                // invokeOnCompletion fires when the hide coroutine ends, whether the animation
                // finished or was cancelled. The action therefore still runs, always before
                // onClose.
                action()
                onClose()
            }
    }

    // These are state reads, so the sheet recomposes when they change. The header shadow shows
    // once the list has scrolled away from its start, and the footer shadow shows while items
    // remain below.
    val canScrollBackward = listState.canScrollBackward
    val canScrollForward = listState.canScrollForward
    val footerShadows = PieBottomSheetTokens.shadowTop
    // The screen configuration sets the sheet width, feeds the landscape check and keys the
    // LaunchedEffect that shows the sheet.
    val screen = rememberCurrentWindowSizeClass().toDeviceConfiguration()
    val density = LocalDensity.current
    // Top system-bar inset, converted from pixels to dp.
    val topInset = WindowInsets.systemBars.getTop(density).toDp(density)
    // Counts as landscape if either the window size class or the platform configuration says so.
    // With ImageContents, the safe cast gives null and the elvis gives true, so landscape hides
    // the content. CustomContents with hideInLandscapeMode = false keeps it.
    val isLandscape = screen.orientation == Orientation.Landscape ||
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // In landscape the header contents are hidden, unless custom contents ask to stay visible
    val shouldHideHeaderContent = isLandscape &&
            ((header.contents as? BottomSheetContents.CustomContents)?.hideInLandscapeMode ?: true)

    // A dismiss request is routed through closeBottomSheet with onDismiss as the action, so
    // onClose runs too. The sheet is shifted down by the top inset and padded by the same amount
    // at its bottom. Its width comes from the screen configuration and is capped by sheetMaxWidth.
    ModalBottomSheet(
        onDismissRequest = { closeBottomSheet(onDismiss) },
        modifier = modifier
            .offset(y = topInset)
            .padding(bottom = topInset)
            .width(PieBottomSheetTokens.sheetWidth(screen))
            .testTag("Pie::BottomSheet::Modal"),
        sheetState = sheetState,
        sheetMaxWidth = PieBottomSheetTokens.sheetMaxWidth,
        shape = PieBottomSheetTokens.shape,
        containerColor = PieBottomSheetTokens.colors.background,
        contentColor = PieBottomSheetTokens.colors.content,
        tonalElevation = 0.dp,
        scrimColor = PieBottomSheetTokens.colors.scrim,
        // The header takes the place of the drag handle
        dragHandle = {
            Header(
                header = header,
                shouldHideContent = shouldHideHeaderContent,
                showShadow = canScrollBackward
            )
        },
        contentWindowInsets = { WindowInsets.systemBars.only(WindowInsetsSides.Horizontal) }
    ) {
        // A Box lets the footer column overlay the list at its bottom edge instead of being
        // stacked after it.
        Box {
            LazyColumn(
                modifier = Modifier
                    .padding(PieBottomSheetTokens.contentPaddingValues())
                    .testTag("Pie::BottomSheet::Content"),
                state = listState
            ) {
                // The caller's items come first, so the footer spacer is always the last item.
                content()

                // Leaves room at the end of the list for the footer drawn over it
                item {
                    // For example, a footer measured at 168 px with a density of 2.0 gives an 84
                    // dp spacer. Until the footer is measured, the spacer is 0 dp tall.
                    Spacer(Modifier.height(footerHeight.toDp(density)))
                }
            }

            val footerModifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
            // The shadow is applied only while canScrollForward is true, that is while items lie
            // under the footer. The column is placed and reports its height even when footer is
            // null.
            Column(
                modifier = (if (canScrollForward) footerModifier.applyShadows(footerShadows) else footerModifier)
                    .background(PieBottomSheetTokens.colors.background)
                    .reportLayoutValue(setFooterHeight)
            ) {
                if (footer != null) {
                    Footer(
                        footer = footer,
                        closeBottomSheet = closeBottomSheet
                    )
                }
            }
        }
    }

    // Use LaunchedEffect to trigger the sheet to show after a small delay
    LaunchedEffect(screen.orientation) {
        // Keyed on screen.orientation, so a rotation cancels any pending show and runs the delay
        // and show() again.
        delay(300)  // Wait 300ms before showing the sheet
        sheetState.show()  // Then explicitly show it
    }
}

/**
 * Drawn in the sheet's drag-handle slot. It creates the three constraint refs and hands them to
 * the helpers: controls are pinned to the top, content sits below or behind them, and the title
 * goes under the content. When content is hidden, the header background falls back to the default
 * token instead of a colour taken from the contents.
 */
@Composable
fun Header(
    header: BottomSheetHeader,
    shouldHideContent: Boolean,
    showShadow: Boolean,
    modifier: Modifier = Modifier,
) {
    val headerShadows = PieBottomSheetTokens.shadowBottom
    // For example, LargeIllustrationContents with a gradient shows that gradient, but in landscape
    // with hidden content it gets headerBackground.
    val background = if (shouldHideContent) {
        PieBottomSheetTokens.headerBackground
    } else {
        header.backgroundColor
    }
    val headerModifier = modifier.fillMaxWidth()
    ConstraintLayout(
        modifier = (if (showShadow) headerModifier.applyShadows(headerShadows) else headerModifier)
            .background(background)
            .testTag("Pie::BottomSheet::Header")
    ) {
        val (content, title, controls) = createRefs()
        // When skipped, contentRef is never constrained, and HeaderTitle gets shouldHideContent so
        // that it links to the controls instead.
        if (!shouldHideContent) {
            HeaderContent(header, content, controls, title)
        }
        HeaderTitle(header, content, controls, title, shouldHideContent)
        HeaderControls(header, controls)
    }
}

/**
 * Default and empty contents draw nothing, so contentRef stays unplaced for them. Every other
 * variant fills the width and uses the shared constraint modifier, with its own height, padding
 * and test tag.
 */
@Composable
private fun ConstraintLayoutScope.HeaderContent(
    header: BottomSheetHeader,
    contentRef: ConstrainedLayoutReference,
    controlsRef: ConstrainedLayoutReference,
    titleRef: ConstrainedLayoutReference,
) {
    // Only ImageContents and CustomContents start at parent.top. The two illustration kinds, like
    // the default, start below the controls. The bottom is tied to the title's top, or to the
    // parent's bottom when the title is NoneTitle.
    val contentModifier = Modifier.constrainAs(contentRef) {
        // Images and custom contents start at the very top, under the controls
        if (header.contents !is BottomSheetContents.ImageContents &&
            header.contents !is BottomSheetContents.CustomContents
        ) {
            top.linkTo(controlsRef.bottom)
        } else {
            top.linkTo(parent.top)
        }
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        if (header.title is BottomSheetTitle.NoneTitle) {
            bottom.linkTo(parent.bottom)
        } else {
            bottom.linkTo(titleRef.top)
        }
    }

    when (val contents = header.contents) {
        is BottomSheetContents.DefaultContents, is BottomSheetContents.EmptyContents -> {
            // No content to display
            NoOpAction()
        }

        is BottomSheetContents.ImageContents -> {
            // Crop scales the painter to fill the full width at the medium illustration height,
            // clipping any overflow.
            Image(
                painter = contents.painter,
                contentDescription = null,
                modifier = contentModifier
                    .height(PieBottomSheetTokens.Contents.mediumIllustrationSize)
                    .fillMaxWidth()
                    .testTag("Pie::BottomSheet::Image"),
                contentScale = ContentScale.Crop
            )
        }

        is BottomSheetContents.LargeIllustrationContents -> Box(
            modifier = contentModifier
                .fillMaxWidth()
                .padding(PieBottomSheetTokens.Contents.illustrationPaddingValues)
                .testTag("Pie::BottomSheet::LargeIllustration"),
            contentAlignment = Alignment.Center
        ) {
            // The large illustration keeps a fixed token size, centred inside a padded full-width
            // box.
            Image(
                painter = contents.painter,
                contentDescription = null,
                modifier = Modifier.size(PieBottomSheetTokens.Contents.largeIllustrationSize)
            )
        }

        is BottomSheetContents.SmallIllustrationContents -> Box(
            modifier = contentModifier
                .fillMaxWidth()
                .padding(PieBottomSheetTokens.Contents.illustrationPaddingValues)
                .testTag("Pie::BottomSheet::SmallIllustration"),
            contentAlignment = Alignment.Center
        ) {
            // Same layout as the large illustration but with the compact size token.
            Image(
                painter = contents.painter,
                contentDescription = null,
                modifier = Modifier.size(PieBottomSheetTokens.Contents.compactIllustrationSize)
            )
        }

        is BottomSheetContents.CustomContents -> Column(contentModifier.testTag("Pie::BottomSheet::Custom")) {
            // Custom content
            contents.content(this)
        }
    }
}

/**
 * Controls always link to the top of the parent and span its width. Both variants place something
 * at controlsRef, so content and title can link to controlsRef.bottom.
 */
@Composable
private fun ConstraintLayoutScope.HeaderControls(
    header: BottomSheetHeader,
    controlsRef: ConstrainedLayoutReference,
) {
    val controlsModifier = Modifier.constrainAs(controlsRef) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
    when (header.controls) {
        is BottomSheetControls.NoneControls -> {
            // A zero-size box keeps controlsRef placed at the top when there is no pull tab, so
            // links to its bottom land at the top edge.
            Box(controlsModifier.size(Dp.Hairline))
        }

        is BottomSheetControls.PullTabControls -> {
            // Pull tab
            Surface(
                modifier = controlsModifier
                    .padding(PieBottomSheetTokens.PullTab.paddingValues)
                    .size(PieBottomSheetTokens.PullTab.getSize())
                    .testTag("Pie::BottomSheet::PullTab"),
                shape = PieBottomSheetTokens.PullTab.shape,
                color = PieBottomSheetTokens.PullTab.color
            ) {}
        }
    }
}

/**
 * Places the optional icon and text in a row on the sheet background. The row's top link depends
 * on which contents sit above it.
 */
@Composable
private fun ConstraintLayoutScope.HeaderTitle(
    header: BottomSheetHeader,
    contentRef: ConstrainedLayoutReference,
    controlsRef: ConstrainedLayoutReference,
    titleRef: ConstrainedLayoutReference,
    shouldHideContent: Boolean,
) {
    // No title when there is none or when the contents are empty
    if (header.title is BottomSheetTitle.NoneTitle || header.contents is BottomSheetContents.EmptyContents) {
        return
    }

    Row(
        modifier = Modifier
            .background(PieBottomSheetTokens.colors.background)
            .fillMaxWidth()
            .padding(PieBottomSheetTokens.Title.paddingValues(header.shouldHaveSmallTitleTopMargin()))
            .constrainAs(titleRef) {
                // Default contents and hidden content put the title right under the controls.
                // Otherwise it follows the content, for example below an ImageContents image in
                // portrait.
                when (header.contents) {
                    is BottomSheetContents.DefaultContents -> top.linkTo(controlsRef.bottom)
                    is BottomSheetContents.ImageContents,
                    is BottomSheetContents.LargeIllustrationContents,
                    is BottomSheetContents.SmallIllustrationContents,
                    is BottomSheetContents.CustomContents -> {
                        if (shouldHideContent) {
                            top.linkTo(controlsRef.bottom)
                        } else {
                            top.linkTo(contentRef.bottom)
                        }
                    }

                    // Unreachable in practice, because EmptyContents already returned above, but
                    // the when must still cover it.
                    BottomSheetContents.EmptyContents -> NoOpAction()
                }
                start.linkTo(parent.start)
            },
        horizontalArrangement = Arrangement.spacedBy(PieBottomSheetTokens.Title.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only TextWithIconTitle draws an icon, tinted with the title colour and placed before the
        // text.
        val title = header.title
        if (title is BottomSheetTitle.TextWithIconTitle) {
            Icon(
                resourceIcon(title.icon).tint(PieBottomSheetTokens.Title.color),
                Modifier
                    .size(PieBottomSheetTokens.Title.titleSpacing)
                    .testTag("Pie::BottomSheet::TitleIcon")
            )
        }

        // Title kinds other than the two text variants yield null, so no Text is added.
        val text = when (title) {
            is BottomSheetTitle.TextTitle -> title.text
            is BottomSheetTitle.TextWithIconTitle -> title.text
            else -> null
        }
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Pie::BottomSheet::Title"),
                color = PieBottomSheetTokens.Title.color,
                style = PieBottomSheetTokens.Title.textStyle
            )
        }
    }
}

/**
 * Each Action is copied with its onClick wrapped, so a tap hides the sheet first and the original
 * onClick runs once hiding completes. Both buttons share buttonsSize and l spacing. A null
 * secondaryAction becomes a null item in the spec.
 */
@Composable
private fun HorizontalActions(
    footer: BottomSheetFooter,
    closeBottomSheet: (() -> Unit) -> Unit,
) {
    val mainAction = ButtonGroupSpec.Item(
        footer.mainAction.copy(onClick = { closeBottomSheet(footer.mainAction.onClick) }),
        footer.mainButtonVariant,
        Modifier.testTag("Pie::BottomSheet::MainAction"),
        footer.mainButtonState
    )

    // The lambda captures the original action.onClick, not the wrapped copy, so the click is not
    // routed through closeBottomSheet twice.
    val secondaryAction = footer.secondaryAction?.let { action ->
        ButtonGroupSpec.Item(
            action.copy(onClick = { closeBottomSheet(action.onClick) }),
            footer.secondaryButtonVariant,
            Modifier.testTag("Pie::BottomSheet::SecondaryAction"),
            footer.secondaryButtonState
        )
    }

    ButtonGroup(
        ButtonGroupSpec(
            mainAction,
            secondaryAction,
            footer.buttonsSize,
            ButtonGroupSpec.HorizontalSpacing.Fixed(PieTokens.spacings.l),
            ButtonGroupSpec.VerticalSpacing.Fixed(PieTokens.spacings.l)
        ),
        Modifier.fillMaxWidth()
    )
}

/**
 * Stacks the main button above the optional secondary one with l spacing. Each button fills the
 * width through Fluid sizing.
 */
@Composable
private fun VerticalActions(
    footer: BottomSheetFooter,
    closeBottomSheet: (() -> Unit) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(PieTokens.spacings.l)
    ) {
        FluidButton(
            action = footer.mainAction,
            closeBottomSheet = closeBottomSheet,
            state = footer.mainButtonState,
            size = footer.buttonsSize,
            testTag = "Pie::BottomSheet::MainAction",
            variant = footer.mainButtonVariant,
        )

        // Secondary button below
        footer.secondaryAction?.let { action ->
            FluidButton(
                action = action,
                closeBottomSheet = closeBottomSheet,
                state = footer.secondaryButtonState,
                size = footer.buttonsSize,
                testTag = "Pie::BottomSheet::SecondaryAction",
                variant = footer.secondaryButtonVariant,
            )
        }
    }
}

/**
 * Routes the click through closeBottomSheet and converts the footer's button state with
 * toButtonState before passing it on.
 */
@Composable
private fun FluidButton(
    action: Action,
    closeBottomSheet: (() -> Unit) -> Unit,
    state: ButtonState2,
    size: ComponentSize2,
    testTag: String,
    variant: ButtonStyle2,
) {
    PieButton(
        label = action.label,
        onClick = { closeBottomSheet(action.onClick) },
        variant = variant,
        modifier = Modifier.testTag(testTag),
        size = size,
        state = state.toButtonState(),
        sizing = Sizing.Fluid,
    )
}

/**
 * Precedence for the illustration kinds: backgroundGradient first, then backgroundColor wrapped as
 * a SolidColor, then headerBackground. For example, an illustration with only backgroundColor set
 * gets a SolidColor brush. All other kinds use headerBackground.
 */
private val BottomSheetHeader.backgroundColor: Brush
    @Composable
    get() = when (val contents = this.contents) {
        is BottomSheetContents.DefaultContents,
        is BottomSheetContents.EmptyContents,
        is BottomSheetContents.ImageContents -> PieBottomSheetTokens.headerBackground

        is BottomSheetContents.LargeIllustrationContents ->
            contents.backgroundGradient
                ?: contents.backgroundColor?.let { SolidColor(it) }
                ?: PieBottomSheetTokens.headerBackground

        is BottomSheetContents.SmallIllustrationContents ->
            contents.backgroundGradient
                ?: contents.backgroundColor?.let { SolidColor(it) }
                ?: PieBottomSheetTokens.headerBackground

        is BottomSheetContents.CustomContents -> PieBottomSheetTokens.headerBackground
    }

/**
 * True only when some control, such as the pull tab, sits above default contents. NoneControls or
 * any other contents give false.
 */
private fun BottomSheetHeader.shouldHaveSmallTitleTopMargin(): Boolean {
    return controls != BottomSheetControls.NoneControls &&
            contents is BottomSheetContents.DefaultContents
}
