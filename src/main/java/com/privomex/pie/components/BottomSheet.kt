/*
 * Builds a Compose modal bottom sheet from three parts: a header used as the sheet's drag handle,
 * a scrolling list of the caller's items, and an optional footer of action buttons laid over the
 * bottom of the list. PieBottomSheetModal owns the sheet state. Dismiss requests and footer button
 * clicks both go through its local closeBottomSheet, which hides the sheet before running the
 * caller's callback and onClose. The header is a ConstraintLayout that stacks controls, an
 * optional image or illustration, and the title from top to bottom, and it drops the illustration
 * in landscape. Header and footer shadows follow the list's scroll position, and the footer's
 * measured height sizes a trailing spacer in the list.
 */
package com.privomex.pie.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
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
import buttons.ButtonPairModel
import buttons.PieButtonPair
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.Orientation
import com.privomex.pie.utils.applyShadows
import com.privomex.pie.utils.noOpAction
import com.privomex.pie.utils.onPlacedSizeChanged
import com.privomex.pie.utils.pxToDp
import com.privomex.pie.utils.requireWindowSizeClass
import com.privomex.pie.utils.toScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.PieTheme

/**
 * Draws the sheet header with a shared set of constraint references. HeaderControls, HeaderContent
 * and HeaderTitle each constrain one reference, and the title and content link to each other's
 * edges.
 */
@Composable
fun Header(
    header: BottomSheetHeader,
    shouldHideContent: Boolean,
    hasShadow: Boolean,
    modifier: Modifier = Modifier,
) {
    val shadows = PieBottomSheetTokens.shadowTop
    // When content is hidden, custom illustration backgrounds are ignored as well, so the header
    // never shows a coloured band with no illustration on it.
    val background = if (shouldHideContent) {
        PieBottomSheetTokens.defaultHeaderBackground
    } else {
        header.backgroundColor
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .let { if (hasShadow) it.applyShadows(shadows) else it }
            .background(brush = background)
            .testTag("Pie::BottomSheet::Header"),
    ) {
        // Each reference is handed to a helper that constrains it. contentRef is only placed when
        // content is shown, and in that case the title links to controlsRef instead of contentRef.
        val (contentRef, titleRef, controlsRef) = createRefs()

        if (!shouldHideContent) {
            HeaderContent(
                header = header,
                contentRef = contentRef,
                controlsRef = controlsRef,
                titleRef = titleRef,
            )
        }

        HeaderTitle(
            header = header,
            contentRef = contentRef,
            controlsRef = controlsRef,
            titleRef = titleRef,
            shouldHideContent = shouldHideContent,
        )

        // For NoControls the controls slot is a hairline box, so controlsRef.bottom still exists
        // as an anchor at the header's top edge.
        HeaderControls(
            header = header,
            controlsRef = controlsRef,
        )
    }
}

/**
 * Returns true only when there are controls and the contents are DefaultContents. For example,
 * PullTabControls with DefaultContents gives true, while NoControls with any contents, or
 * PullTabControls with ImageContents, gives false.
 */
private fun BottomSheetHeader.shouldHaveSmallTitleTopMargin(): Boolean {
    return controls != BottomSheetHeader.Controls.NoControls &&
            contents is BottomSheetHeader.Contents.DefaultContents
}

/**
 * For illustration contents, backgroundBrush takes priority and a plain backgroundColor is wrapped
 * in a SolidColor. With neither set, the default header background is used. Default and image
 * contents always use the default.
 */
private val BottomSheetHeader.backgroundColor: Brush
    @Composable
    get() = when (val c = contents) {
        is BottomSheetHeader.Contents.DefaultContents,
        is BottomSheetHeader.Contents.ImageContents,
            -> PieBottomSheetTokens.defaultHeaderBackground

        is BottomSheetHeader.Contents.LargeIllustrationContents ->
            c.backgroundBrush ?: c.backgroundColor?.let { SolidColor(it) }
            ?: PieBottomSheetTokens.defaultHeaderBackground

        is BottomSheetHeader.Contents.SmallIllustrationContents ->
            c.backgroundBrush ?: c.backgroundColor?.let { SolidColor(it) }
            ?: PieBottomSheetTokens.defaultHeaderBackground
    }

/**
 * Stacks the main button and then the optional secondary button in one column, spaced by the
 * regular spacing. Each button is fluid-width.
 */
@Composable
private fun VerticalActions(
    footer: BottomSheetFooter,
    closeBottomSheet: (onClose: () -> Unit) -> Unit,
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(PieTheme.dimensions.spacing.regular),
    ) {
        FluidButton(
            action = footer.mainAction,
            closeBottomSheet = closeBottomSheet,
            label = "Pie::BottomSheet::MainAction",
            variant = footer.mainButtonVariant,
        )

        footer.secondaryAction?.let {
            FluidButton(
                action = it,
                closeBottomSheet = closeBottomSheet,
                label = "Pie::BottomSheet::SecondaryAction",
                variant = footer.secondaryButtonVariant,
            )
        }
    }
}

/**
 * Builds a side-by-side button pair. Each action is copied with its onClick wrapped so the sheet
 * hides before the original callback runs. The copy keeps the action's other fields, and its
 * enabled flag becomes the control state.
 */
@Composable
private fun HorizontalActions(
    footer: BottomSheetFooter,
    closeBottomSheet: (onClose: () -> Unit) -> Unit,
) {

    // The lambda captures footer.mainAction.onClick from the original action, not from the copy,
    // so the wrapped click calls the caller's handler rather than itself.
    val mainAction = ButtonPairModel.ButtonModel(
        footer.mainAction.copy(onClick = { closeBottomSheet(footer.mainAction.onClick) }),
        footer.mainButtonVariant,
        Modifier.testTag("Pie::BottomSheet::MainAction"),
        if (footer.mainAction.enabled) ControlState.Enabled else ControlState.Disabled,
    )

    // When there is no secondary action, secondaryAction is null and the pair gets only a primary
    // model.
    val secondaryAction = footer.secondaryAction?.let { secondary ->
        ButtonPairModel.ButtonModel(
            secondary.copy(onClick = { closeBottomSheet(secondary.onClick) }),
            footer.secondaryButtonVariant,
            Modifier.testTag("Pie::BottomSheet::SecondaryAction"),
            if (secondary.enabled) ControlState.Enabled else ControlState.Disabled,
        )
    }

    PieButtonPair(
        ButtonPairModel(
            primary = mainAction,
            secondary = secondaryAction,
            spacing = ButtonPairModel.Spacing.Fixed(PieTheme.dimensions.spacing.regular),
            padding = ButtonPairModel.Padding.Fixed(PieTheme.dimensions.spacing.regular),
        ),
        Modifier.fillMaxWidth(),
    )
}

/**
 * Draws the optional image or illustration between the controls and the title, constrained through
 * contentRef.
 */
@Composable
private fun ConstraintLayoutScope.HeaderContent(
    header: BottomSheetHeader,
    contentRef: ConstrainedLayoutReference,
    controlsRef: ConstrainedLayoutReference,
    titleRef: ConstrainedLayoutReference,
) {

    // Built once and reused by whichever branch draws, so every content type gets the same
    // horizontal and bottom links.
    val modifier = Modifier.constrainAs(contentRef) {
        // Images sit at the very top, everything else below the controls.
        if (header.contents is BottomSheetHeader.Contents.ImageContents) {
            top.linkTo(parent.top)
        } else {
            top.linkTo(controlsRef.bottom)
        }
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Anchoring the bottom to the title's top keeps the content directly above the title,
        // whose own top links back to contentRef.
        bottom.linkTo(titleRef.top)
    }

    // DefaultContents draws nothing, so contentRef stays unplaced and the title anchors to the
    // controls instead.
    when (header.contents) {
        is BottomSheetHeader.Contents.DefaultContents -> noOpAction()
        is BottomSheetHeader.Contents.ImageContents -> {
            // Cropped to the full width at the extra-large height, so the image fills its band
            // without gaps.
            Image(
                painter = header.contents.painter,
                contentDescription = null,
                modifier = modifier
                    .height(PieBottomSheetTokens.Contents.illustrationHeightXLarge)
                    .fillMaxWidth()
                    .testTag("Pie::BottomSheet::Image"),
                contentScale = ContentScale.Crop,
            )
        }

        is BottomSheetHeader.Contents.LargeIllustrationContents -> {
            // Large and small illustrations differ only in icon size and test tag. Both are
            // centred in a padded full-width box.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        paddingValues = PieBottomSheetTokens.Contents.illustrationPaddingValues,
                    )
                    .testTag("Pie::BottomSheet::LargeIllustration"),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = header.contents.painter,
                    contentDescription = null,
                    modifier = Modifier.size(PieBottomSheetTokens.Contents.illustrationHeightLarge),
                )
            }
        }

        is BottomSheetHeader.Contents.SmallIllustrationContents -> {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        paddingValues = PieBottomSheetTokens.Contents.illustrationPaddingValues,
                    )
                    .testTag("Pie::BottomSheet::SmallIllustration"),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = header.contents.painter,
                    contentDescription = null,
                    modifier = Modifier.size(PieBottomSheetTokens.Contents.illustrationHeightSmall),
                )
            }
        }
    }
}

/**
 * Places the controls row at the top of the header. Its bottom edge serves as the anchor for
 * content and title.
 */
@Composable
private fun ConstraintLayoutScope.HeaderControls(
    header: BottomSheetHeader,
    controlsRef: ConstrainedLayoutReference,
) {

    val modifier = Modifier.constrainAs(controlsRef) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }

    when (header.controls) {

        is BottomSheetHeader.Controls.NoControls -> Box(
            modifier.size(Dp.Hairline),
        )

        is BottomSheetHeader.Controls.PullTabControls -> {

            // Inside this block, paddingValues, size, color and shape refer to the PullTab token
            // values.
            with(PieBottomSheetTokens.PullTab) {

                // An empty Surface drawn only as a coloured, shaped pill for the pull tab.
                Surface(
                    modifier = modifier
                        .padding(
                            paddingValues = paddingValues,
                        )
                        .size(size)
                        .testTag("Pie::BottomSheet::PullTab"),
                    color = color,
                    shape = shape,
                ) {}

            }

        }

        else -> {}

    }
}

/**
 * Draws the title row with an optional leading icon and text, placed below either the content or
 * the controls.
 */
@Composable
private fun ConstraintLayoutScope.HeaderTitle(
    header: BottomSheetHeader,
    contentRef: ConstrainedLayoutReference,
    controlsRef: ConstrainedLayoutReference,
    titleRef: ConstrainedLayoutReference,
    shouldHideContent: Boolean,
) {
    // The row has its own sheet-coloured background, so a custom header brush stops at the title.
    // Background comes before padding so the padded area is coloured too.
    Row(
        modifier = Modifier
            .background(color = PieBottomSheetTokens.colors.backgroundColor)
            .fillMaxWidth()
            .padding(
                paddingValues = PieBottomSheetTokens.Title.paddingValues(
                    smallMargin = header.shouldHaveSmallTitleTopMargin(),
                ),
            )
            .constrainAs(titleRef) {
                // Default contents never show anything, so their title follows the controls. Other
                // contents follow the content block unless it is hidden in landscape, in which
                // case the title moves up under the controls.
                when (header.contents) {
                    is BottomSheetHeader.Contents.DefaultContents -> top.linkTo(controlsRef.bottom)
                    is BottomSheetHeader.Contents.ImageContents,
                    is BottomSheetHeader.Contents.LargeIllustrationContents,
                    is BottomSheetHeader.Contents.SmallIllustrationContents,
                        -> if (shouldHideContent) {
                        top.linkTo(controlsRef.bottom)
                    } else {
                        top.linkTo(contentRef.bottom)
                    }
                }
                start.linkTo(parent.start)
            },
        horizontalArrangement = Arrangement.spacedBy(space = PieBottomSheetTokens.Title.spacing),
    ) {

        // The icon is composed before the text, so it sits at the row's start and is spaced from
        // the text by Title.spacing.
        if (header.title is BottomSheetHeader.Title.TextWithIconTitle) {
            Icon(
                IconDescriptor.DecorativeIcon(header.title.icon).tint(
                    PieBottomSheetTokens.Title.color,
                ),
                Modifier
                    .size(PieBottomSheetTokens.Title.iconSize)
                    .testTag("Pie::BottomSheet::TitleIcon"),
            )
        }

        // Only the two text-bearing title types produce text. Any other title leaves the row empty
        // apart from a possible icon.
        when (val title = header.title) {
            is BottomSheetHeader.Title.TextTitle -> title.text
            is BottomSheetHeader.Title.TextWithIconTitle -> title.text
            else -> null
        }?.let {

            Text(
                text = it,
                modifier = Modifier
                    .testTag("Pie::BottomSheet::Title"),
                style = PieBottomSheetTokens.Title.textStyle,
                color = PieBottomSheetTokens.Title.color,
            )

        }

    }
}

/**
 * Shows the modal sheet and holds the state the header, list and footer share: sheet visibility,
 * list scroll position and the footer's measured height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieBottomSheetModal(
    header: BottomSheetHeader,
    onClose: () -> Unit = {},
    modifier: Modifier = Modifier,
    footer: BottomSheetFooter? = null,
    listState: LazyListState = rememberLazyListState(),
    onDismissRequest: () -> Unit = {},
    content: LazyListScope.() -> Unit,
) {

    // Footer height in pixels. It starts at 0, so the trailing spacer is empty until the footer
    // reports its placed size.
    val (footerHeight, onFooterHeightChanged) = remember { mutableIntStateOf(0) }

    // Skipping the partial state means the sheet is either hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val scope = rememberCoroutineScope()

    // Hides the sheet first and runs the action once hiding has finished.
    fun closeBottomSheet(action: () -> Unit) {
        // hide() suspends until the hide animation finishes. invokeOnCompletion runs whether the
        // job finished or was cancelled, which is why visibility is checked again.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // The caller's action runs before onClose, so onClose sees any state the action
            // changed. Neither runs if the sheet is still visible.
            if (!sheetState.isVisible) {
                action()
                onClose()
            }
        }
    }

    // The header shadow appears once the list has scrolled away from its top. The footer shadow
    // appears while more items lie below.
    val showHeaderShadow = listState.canScrollBackward
    val showFooterShadow = listState.canScrollForward
    val footerShadows = PieBottomSheetTokens.shadowBottom

    val screen = requireWindowSizeClass().toScreen()

    val density = LocalDensity.current
    // Converts the status-bar height from pixels to dp for the offset and padding below.
    val topInset = pxToDp(WindowInsets.statusBars.getTop(density), density)

    // Landscape is detected from the window size class or from the device configuration. Either
    // one is enough to hide header content.
    val isLandscape = screen.orientation == Orientation.Landscape ||
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Shifting the sheet down by topInset and padding its bottom by the same amount keeps it below
    // the status bar. Its width fraction depends on the screen class, capped by maxWidth.
    ModalBottomSheet(
        modifier = modifier
            .offset(y = topInset)
            .padding(bottom = topInset)
            .fillMaxWidth(PieBottomSheetTokens.widthFraction(screen))
            .testTag("Pie::BottomSheet::Modal"),
        sheetMaxWidth = PieBottomSheetTokens.maxWidth,
        scrimColor = PieBottomSheetTokens.colors.scrimColor,
        tonalElevation = 0.dp,
        containerColor = PieBottomSheetTokens.colors.backgroundColor,
        contentColor = PieBottomSheetTokens.colors.contentColor,
        shape = PieBottomSheetTokens.shape,
        onDismissRequest = { closeBottomSheet(onDismissRequest) },
        sheetState = sheetState,
        dragHandle = {
            Header(
                header = header,
                shouldHideContent = isLandscape,
                hasShadow = showHeaderShadow,
            )
        },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        content = {
            Box {
                // The list fills the sheet under the footer rather than stopping above it, since
                // the footer is drawn on top in the same Box.
                LazyColumn(
                    modifier = Modifier
                        .padding(paddingValues = PieBottomSheetTokens.contentPaddingValues())
                        .testTag("Pie::BottomSheet::Content"),
                    state = listState,
                ) {
                    // Caller items come first. The spacer must stay last so it can act as scroll
                    // room beneath them.
                    content()
                    // Keeps the last items visible above the overlaid footer.
                    item {
                        // With footerHeight at 0, the spacer has no height and the list's last
                        // items can sit under the footer.
                        Spacer(modifier = Modifier.height(with(density) { footerHeight.toDp() }))
                    }
                }

                // Aligned to the bottom of the Box and drawn after the list, so it overlays the
                // list. Its placed size is reported back to update footerHeight.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .let { if (showFooterShadow) it.applyShadows(footerShadows) else it }
                        .background(color = PieBottomSheetTokens.colors.backgroundColor)
                        .onPlacedSizeChanged(onFooterHeightChanged),
                    content = {
                        footer?.let {
                            // Passes the local function as a reference, so footer buttons also
                            // hide the sheet before running their actions.
                            Footer(
                                footer = footer,
                                closeBottomSheet = ::closeBottomSheet,
                            )
                        }
                    },
                )
            }
        },
    )

    // Runs on first composition and again on each orientation change. It waits 300 ms and then
    // expands the sheet, which re-shows it after a rotation.
    LaunchedEffect(screen.orientation) {
        delay(300)
        sheetState.show()
    }
}

/**
 * Picks the button layout from the footer variant. A null variant draws only the padded empty box.
 */
@Composable
fun Footer(
    footer: BottomSheetFooter,
    closeBottomSheet: (onClose: () -> Unit) -> Unit,
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = PieTheme.dimensions.spacing.regular)
            .background(color = PieBottomSheetTokens.colors.backgroundColor)
            .testTag("Pie::BottomSheet::Footer"),
        contentAlignment = Alignment.Center,
        content = {

            when (footer.variant) {
                BottomSheetFooter.FooterVariant.Default -> HorizontalActions(
                    footer = footer,
                    closeBottomSheet = closeBottomSheet,
                )

                BottomSheetFooter.FooterVariant.FullWidth -> VerticalActions(
                    footer = footer,
                    closeBottomSheet = closeBottomSheet,
                )

                null -> {

                }
            }
        },
    )

}

/**
 * A medium fluid-width button whose click hides the sheet before running the action's own onClick.
 * The action's enabled flag sets the control state.
 */
@Composable
private fun FluidButton(
    action: Action,
    closeBottomSheet: (onClose: () -> Unit) -> Unit,
    label: String,
    variant: ButtonVariant2,
) {

    PieButton(
        modifier = Modifier.testTag(label),
        variant = variant,
        widthMode = WidthMode.Fluid,
        size = ButtonSize2.Medium,
        label = action.label,
        controlState = if (action.enabled) ControlState.Enabled else ControlState.Disabled,
        onClick = {
            closeBottomSheet(action.onClick)
        },
    )
}
