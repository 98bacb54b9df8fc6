/*
 * Renders a promotion as a full-height modal bottom sheet with a scrollable image-and-text area
 * above a pinned row of call-to-action buttons. PromotionBottomSheet shows the sheet only for the
 * Shown state and passes the content down. PromotionBottomSheetContent lays out the text and wires
 * link and copy callbacks to the promotion's id. ModalCtaButtonsLayout keeps the temporary
 * "copied" state, and the two create functions decide which buttons exist. Copying writes the
 * promo code to the clipboard, then reports it through onCodeCopied.
 */
package com.privomex.rewards.screen.composable.cards

import android.content.ClipData
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import rc.BrireLinData
import rc.BrireLinData.ButtonAlignment
import rc.BrireLinData.ButtonData
import rc.BrireLinData.StackPolicy
import rc.BrireLinLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.PieBottomSheetTokens
import com.privomex.pie2.utils.Action
import com.privomex.pie2.utils.dropShadows
import com.privomex.pie2.utils.topShape
import com.privomex.rewards.R
import com.privomex.rewards.screen.PromotionModalState
import app.promotions.braze.CardEventAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import promotion.PromotionContent
import theme.ThemeValues

/**
 * Display the modal for a promotion, including CTAs.
 *
 * @param modalState The [PromotionModalState] to render.
 * @param onDismissRequest Will be invoked when the modal is dismissed by the user.
 * @param openLink Will be invoked when a link is opened.
 * @param onCodeCopied Will be invoked when the promo code is copied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionBottomSheet(
    modalState: PromotionModalState,
    onDismissRequest: () -> Unit,
    openLink: (promoId: String, url: String, action: CardEventAction) -> Unit,
    onCodeCopied: (id: String, code: String) -> Unit,
) {
    // Any state other than Shown composes nothing, so switching away from Shown removes the sheet
    // entirely instead of animating it closed.
    if (modalState is PromotionModalState.Shown) {
        // Skipping the partially expanded state makes the sheet open straight to full height.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // With no drag handle, the sheet still closes by swipe, scrim tap or back, and each of
        // these routes goes through onDismissRequest.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = bottomSheetState,
            containerColor = ThemeValues.colors.surface,
            shape = topShape(ThemeValues.shapes.large),
            dragHandle = null,
        ) {
            // The dismiss callback is not passed down, so pressing a CTA or copying the code does
            // not close the sheet by itself.
            PromotionBottomSheetContent(
                content = modalState.content,
                openLink = openLink,
                onCodeCopied = onCodeCopied,
            )
        }
    }
}

@Composable
private fun PromotionBottomSheetContent(
    content: PromotionContent,
    openLink: (promoId: String, url: String, action: CardEventAction) -> Unit,
    onCodeCopied: (id: String, code: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer column stacks the scrollable content above the button bar so the buttons never
    // scroll away.
    Column(
        modifier = modifier.testTag("promotion_bottom_sheet_test_tag"),
    ) {
        // The scroll state is created here, not inside the inner column, so the bottom bar below
        // can read canScrollForward.
        val scrollState = rememberScrollState()
        // weight with fill = false lets short content take only its natural height while long
        // content is capped to the space left above the buttons, which then scroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .weight(1f, fill = false),
        ) {
            // Has a fixed height, but takes no space when the promotion has no image, because
            // PromotionModalImage returns before composing.
            PromotionModalImage(
                content.image,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PieBottomSheetTokens.Contents.compactIllustrationSize)
            )

            // Content section
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = ThemeValues.spacings.medium,
                        start = ThemeValues.spacings.medium,
                        end = ThemeValues.spacings.medium,
                    ),
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
            ) {
                // Title
                Text(content.title, style = ThemeValues.typography.heading)

                // Body
                content.body?.let {
                    // A null body emits no Text, so spacedBy adds no gap for it.
                    Text(it, style = ThemeValues.typography.body)
                }

                // Promo Code
                content.code?.let { code ->
                    Text(
                        stringResource(R.string.rewards_promotion_modal_code, code),
                        style = ThemeValues.typography.body,
                    )
                }
            }
        }

        val shadows = ThemeValues.shadows.raised
        val bottomModifier = Modifier.fillMaxWidth()
        // Shadow above the buttons only while the content can still scroll
        val bottomBarModifier = if (scrollState.canScrollForward) {
            // For example, with more content below, the bar gets medium top padding plus the
            // raised shadow; once scrolled to the end, the padding and shadow are removed.
            bottomModifier.padding(top = ThemeValues.spacings.medium).dropShadows(shadows)
        } else {
            bottomModifier.then(bottomModifier)
        }
        // The opaque background keeps the scroll content from showing through behind the shadowed
        // bar.
        Box(modifier = bottomBarModifier.background(PieBottomSheetTokens.colors.background)) {
            // Each click lambda does nothing when its link or code is null, so a button can be
            // shown with no effect if the text exists without a matching link.
            ModalCtaButtonsLayout(
                primaryButtonText = content.primaryText,
                secondaryButtonText = content.secondaryText,
                promoCode = content.code,
                primaryButtonOnClick = {
                    content.primaryLink?.let { openLink(content.id, it, CardEventAction.PRIMARY_CTA) }
                },
                secondaryButtonOnClick = {
                    content.secondaryLink?.let { openLink(content.id, it, CardEventAction.SECONDARY_CTA) }
                },
                onCodeCopied = { content.code?.let { onCodeCopied(content.id, it) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(ThemeValues.spacings.medium)
                    .background(PieBottomSheetTokens.colors.background)
            )
        }
    }
}

@Composable
private fun PromotionModalImage(
    image: String?,
    modifier: Modifier = Modifier,
) {
    // A null image returns early, so neither the painter nor the sized modifier is applied.
    image ?: return
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).data(image).build()
    )
    // Shows a shimmer placeholder while Coil reports Loading. The image is decorative (no content
    // description), and Crop fills the fixed height.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.placeholder(
            visible = painter.state is AsyncImagePainter.State.Loading,
            highlight = PlaceholderHighlight.shimmer(),
        ),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun ModalCtaButtonsLayout(
    primaryButtonText: String?,
    secondaryButtonText: String?,
    promoCode: String?,
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
    onCodeCopied: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val clipboard = LocalClipboard.current
    // This one flag drives both the button's disabled state and the label timer below.
    val isCopied = remember { mutableStateOf(false) }
    // Holds a resource id, not text, so the label is looked up again in the current locale on each
    // recomposition.
    val labelResId = remember { mutableIntStateOf(R.string.rewards_promotion_modal_button) }
    val scope = rememberCoroutineScope()
    // Shows the "copied" label for a moment, then resets it
    LaunchedEffect(isCopied.value) {
        // The effect restarts each time isCopied changes, so the reset to false at the end runs it
        // again, but it exits at once.
        if (isCopied.value) {
            labelResId.intValue = R.string.rewards_promotion_modal_button_copied
            // For example, copying at t=0 shows the copied label and disables the button until
            // about t=1.5s, when both revert.
            delay(1500L)
            labelResId.intValue = R.string.rewards_promotion_modal_button
            // Clearing the flag re-enables the copy button so the code can be copied again.
            isCopied.value = false
        }
    }

    val promoCodeButton = createPromoCodeButton(
        promoCode = promoCode,
        promoCodeButtonLabel = stringResource(labelResId.intValue),
        primaryButtonText = primaryButtonText,
        isCopied = isCopied.value,
        onCodeCopied = {
            isCopied.value = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            scope.launch {
                // setClipEntry suspends, so it runs in the composition-scoped coroutine, and the
                // callback below fires without waiting for it to finish.
                clipboard.setClipEntry(ClipData.newPlainText("", promoCode).toClipEntry())
            }
            onCodeCopied()
        },
        primaryButtonOnClick = primaryButtonOnClick,
    )

    val secondaryButton = createSecondaryButton(
        secondaryButtonText = secondaryButtonText,
        secondaryButtonOnClick = secondaryButtonOnClick,
    )

    // For example, code "SAVE10" plus secondary text gives a copy button with a secondary button
    // and medium spacing. No code and no primary text but secondary text moves the secondary into
    // the primary slot. With none of these, no layout is built.
    val brireLinData = when {
        promoCodeButton != null -> BrireLinData(
            primaryButtonData = promoCodeButton,
            secondaryButtonData = secondaryButton,
            buttonAlignment = ButtonAlignment.AlignEnd(if (secondaryButton != null) ThemeValues.spacings.medium else 0.dp),
            stackPolicy = StackPolicy.VerticalStack(if (secondaryButton != null) ThemeValues.spacings.medium else 0.dp)
        )

        // The secondary button is moved into the primary slot with default alignment and no stack
        // policy, keeping the secondary styling it was built with.
        secondaryButton != null -> BrireLinData(
            primaryButtonData = secondaryButton,
            secondaryButtonData = null,
            buttonAlignment = ButtonAlignment.AlignEnd()
        )

        else -> null
    }

    // With no buttons, the surrounding Box still draws its padding and background but holds
    // nothing.
    brireLinData?.let {
        BrireLinLayout(
            brireLinData = it,
            modifier = modifier
        )
    }
}

/**
 * A promo code takes precedence: when the code is non-blank, the primary link button is never
 * built, even if primary text and a link exist. Blank strings count as missing.
 */
private fun createPromoCodeButton(
    promoCode: String?,
    promoCodeButtonLabel: String,
    primaryButtonText: String?,
    isCopied: Boolean,
    onCodeCopied: () -> Unit,
    primaryButtonOnClick: () -> Unit,
) = when {
    !promoCode.isNullOrBlank() -> {
        // The copy button is disabled while the "copied" label is showing, which blocks repeated
        // copies during the 1.5 s window below API 33.
        ButtonData(
            action = Action(
                label = promoCodeButtonLabel,
                onClick = onCodeCopied,
                isEnabled = !isCopied
            ),
            style = ButtonStyle.Primary,
            modifier = Modifier.testTag("promotion_bottom_sheet_copy_code_cta_test_tag"),
        )
    }

    !primaryButtonText.isNullOrBlank() -> ButtonData(
        action = Action(
            label = primaryButtonText,
            onClick = primaryButtonOnClick,
        ),
        style = ButtonStyle.Primary,
        modifier = Modifier.testTag("promotion_bottom_sheet_primary_cta_test_tag")
    )

    else -> null
}

/**
 * Returns null for null or blank text, which tells ModalCtaButtonsLayout to leave the secondary
 * slot empty or promote nothing.
 */
private fun createSecondaryButton(
    secondaryButtonText: String?,
    secondaryButtonOnClick: () -> Unit,
) = when {
    !secondaryButtonText.isNullOrBlank() -> ButtonData(
        action = Action(
            label = secondaryButtonText,
            onClick = secondaryButtonOnClick,
        ),
        style = ButtonStyle.Secondary,
        modifier = Modifier.testTag("promotion_bottom_sheet_secondary_cta_test_tag")
    )

    else -> null
}
