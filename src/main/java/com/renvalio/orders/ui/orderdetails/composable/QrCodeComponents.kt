/*
 * Shows an order's QR code card in Compose, moving between a shimmer placeholder, the drawn code
 * with status text and an icon button, and an error card. QrCodeComponent builds a painter from
 * the model's content, collects that painter's state flow, and crossfades to one of three private
 * composables whenever the state changes. The success view receives the same painter instance, so
 * the image it draws is the one whose state was reported. In the success layout the code image
 * sits at the start of a ConstraintLayout, with the status text beside it and the icon button in
 * the bottom-end corner.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import text.AppText
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconButtonIcon
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconButtonStyle
import com.privomex.pie2.components.ShimmerLine
import com.privomex.pie2.components.ShimmerShape
import com.privomex.pie2.components.ShimmerSizeVariant
import com.privomex.pie2.components.iconOf
import orders.R
import qrcode.QrCodeState
import qrpainter.rememberQrCodePainter
import text.resolveText
import text.toAccessibilityText as accessibilityText
import theme.ThemeValues
import uimodel.QrCodeErrorUiModel
import uimodel.QrCodeUiModel

@Composable
fun QrCodeComponent(uiModel: QrCodeUiModel, onClick: () -> Unit) {
    // The painter is created outside AnimatedContent, so one instance both supplies the state flow
    // and is drawn by the success view.
    val qrCodePainter = rememberQrCodePainter(uiModel.qrCodeContent, 350)
    // collectAsState turns the painter's state flow into Compose state, so each new emission
    // recomposes this function and retargets the animation.
    val qrCodeState by qrCodePainter.state.collectAsState()
    // On each state change the new content fades in over 500 ms while the old content fades out
    // over the same 500 ms.
    AnimatedContent(
        targetState = qrCodeState,
        transitionSpec = { fadeIn(animationSpec = tween(500)) togetherWith fadeOut(animationSpec = tween(500)) },
        label = "Animated Qr Code Component",
    ) { state ->
        when (state) {
            is QrCodeState.Loading -> QrCodeComponentShimmer()
            // The painter itself draws the generated code, the state only tells what to show
            is QrCodeState.Success -> QrCodeComponentSuccess(uiModel, onClick, qrCodePainter)
            is QrCodeState.Error -> QrCodeComponentError(uiModel.error)
        }
    }
}

@Composable
private fun QrCodeComponentError(uiModel: QrCodeErrorUiModel, modifier: Modifier = Modifier) {
    // The message is resolved once because it serves both as the visible text and as the source of
    // the accessibility description.
    val message = resolveText(uiModel.message)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .clip(ThemeValues.shapes.card)
            .background(ThemeValues.colors.containerBackground)
            .padding(ThemeValues.spacings.extraLarge)
    ) {
        // This title carries the same test tag as the order-placed text in the success view, so a
        // lookup by that tag matches whichever of the two is shown.
        AppText(
            text = resolveText(uiModel.title),
            style = ThemeValues.typography.body,
            color = ThemeValues.colors.textDefault,
            modifier = Modifier.testTag("qr_code_order_placed_tag")
        )
        // Modifier order sets the chip's look: the first padding spaces the chip below the title,
        // then clip and background paint the rounded chip, and the last padding insets the text
        // inside the coloured area.
        Box(
            modifier = Modifier
                .padding(top = ThemeValues.spacings.medium)
                .clip(ThemeValues.shapes.card)
                .background(ThemeValues.colors.chipBackground)
                .padding(
                    top = ThemeValues.spacings.small,
                    bottom = ThemeValues.spacings.small,
                    start = ThemeValues.spacings.medium,
                    end = ThemeValues.spacings.medium,
                )
        ) {
            // The semantics block replaces the content description with a converted form of the
            // message, so accessibility services get that form rather than the raw string.
            Text(
                text = message,
                modifier = Modifier
                    .semantics { this.contentDescription = accessibilityText(message) }
            )
        }
    }
}

@Composable
private fun QrCodeComponentShimmer() {
    // Fills the full width while the code is still being generated, in the same card-like
    // placeholder shape.
    ShimmerLine(
        modifier = Modifier
            .fillMaxWidth(),
        minPercentOfAvailableWidth = DpSize(0.dp, 95.dp),
        shape = ShimmerShape.Custom(ThemeValues.shapes.placeholder),
        isWhite = true,
        shimmerSizeVariants = ShimmerSizeVariant.Strong
    )
}

@Composable
private fun QrCodeComponentSuccess(uiModel: QrCodeUiModel, onClick: () -> Unit, painter: Painter) {
    // The shaped background paints the card colour in the card outline without clipping the
    // children, unlike the error view, which clips.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.containerBackground, ThemeValues.shapes.card)
    ) {
        val extraLargeSpacing = ThemeValues.spacings.extraLarge
        val mediumSpacing = ThemeValues.spacings.medium
        val largeSpacing = ThemeValues.spacings.large
        // bottomRef anchors the code image, midRef the status text and topRef the icon, and the
        // text is placed relative to bottomRef.
        val (topRef, midRef, bottomRef) = createRefs()

        // The shadow with clip = true gives the image elevation and also clips it to the card
        // shape. The image's top, start and bottom links carry medium margins and it has no end
        // link, so it stays at the start.
        val qrCode = Modifier
            .shadow(
                elevation = ThemeValues.elevations.raised.size.dp,
                shape = ThemeValues.shapes.card,
                clip = true
            )
            .constrainAs(bottomRef) {
                top.linkTo(parent.top, mediumSpacing)
                start.linkTo(parent.start, mediumSpacing)
                bottom.linkTo(parent.bottom, mediumSpacing)
            }

        Image(
            painter = painter,
            contentDescription = stringResource(R.string.orders_stl_qr_code_content_description),
            modifier = qrCode
        )

        // Both branches use the same constraints and tag pattern. Only the text source differs:
        // readyForCollectionText goes through resolveText, while orderPlacedText is read as a
        // string resource.
        if (uiModel.isReadyForCollection) {
            AppText(
                text = resolveText(uiModel.readyForCollectionText),
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.textDefault,
                modifier = Modifier
                    .constrainAs(midRef) {
                        // The text starts at the image's top plus large spacing, and spans from
                        // the image's end to the parent's end, each with extra-large spacing.
                        // fillToConstraints sets its width to that gap, so long text wraps instead
                        // of running under the icon.
                        top.linkTo(bottomRef.top, largeSpacing)
                        start.linkTo(bottomRef.end, extraLargeSpacing)
                        end.linkTo(parent.end, extraLargeSpacing)
                        width = Dimension.fillToConstraints
                    }
                    .testTag("qr_code_ready_for_collection_tag")
            )
        } else {
            Text(
                text = stringResource(uiModel.orderPlacedText),
                style = ThemeValues.typography.body,
                color = ThemeValues.colors.textDefault,
                modifier = Modifier
                    .constrainAs(midRef) {
                        top.linkTo(bottomRef.top, largeSpacing)
                        start.linkTo(bottomRef.end, extraLargeSpacing)
                        end.linkTo(parent.end, extraLargeSpacing)
                        width = Dimension.fillToConstraints
                    }
                    .testTag("qr_code_order_placed_tag")
            )
        }

        Icon(
            modifier = Modifier
                .constrainAs(topRef) {
                    // With no margins on these two links the icon sits flush in the card's
                    // bottom-end corner, and a tap forwards to the caller's onClick.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .testTag("qr_code_icon"),
            icon = IconButtonIcon.Default(
                iconOf(uiModel.icon),
                stringResource(R.string.orders_stl_expand_icon_content_description)
            ),
            buttonStyle = IconButtonStyle.Secondary,
            iconButtonSize = IconButtonSize.ExtraSmall,
            onClick = onClick
        )
    }
}
