/*
 * Builds a complete card from a partial one using caller-supplied colors, mapping caption to
 * subtitle and iconRightCaption to iconRight.
 */
package app.review.ui

import Feature.Card
import androidx.compose.ui.graphics.Color

fun Card.Partial.toCompleteUiModel(
    backgroundColor: Color,
    iconTint: Color,
    contentColor: Color
): Card.CompleteUiModel = Card.CompleteUiModel(
    title = title,
    subtitle = caption,
    iconLeft = iconLeft,
    iconRight = iconRightCaption,
    titleColor = titleColor,
    backgroundColor = backgroundColor,
    iconTint = iconTint,
    contentColor = contentColor
)
