package app.ui.aidisclaimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.resolveTextStyle
import ui.R

/**
 * A composable that shows an AI disclaimer message preceded by a sparkle icon.
 * The width of the message text is measured and used to size and vertically place the icon.
 *
 * @param textColor The color of the disclaimer text.
 * @param iconTint The color of the sparkle icon.
 * @param modifier The modifier applied to the row holding the icon and the text.
 *
 * @param text The disclaimer message to be displayed. Defaults to the value of the string resource
 * `zuia_generated_by_ai`.
 *
 * @param style The text style to apply to the disclaimer message.
 */
@Composable
fun AiDisclaimer(
    textColor: Color,
    iconTint: Color,
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.zuia_generated_by_ai),
    style: TextStyle =
        TextStyle.Default.copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 14.32.sp,
        ),
) {
    Row(
        modifier =
            modifier.padding(
                start = dimensionResource(R.dimen.zuia_horizontal_message_padding),
            ),
    ) {
        val textMeasurer = rememberTextMeasurer()
        val textWidth =
            remember(text, style, textMeasurer) {
                // The result is in pixels and is converted to dp below.
                derivedStateOf { measureTextWidth(textMeasurer, text, style) }
            }.value

        val density = LocalDensity.current
        // Measured text width in dp; half of it sets the icon's minimum width and its vertical centre
        val sparkleXOffset = with(density) { textWidth.toDp() }

        // The minimum width below is half the text width in pixels, truncated by integer division,
        // so empty text gives 0.
        Image(
            painter = painterResource(id = R.drawable.zuia_ic_ai_sparkles),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(
                        top = dimensionResource(R.dimen.zuia_vertical_message_padding),
                    )
                    .testTag("ZuicIcAiTag")
                    .layout { measurable, constraints ->
                        val placeable =
                            measurable.measure(
                                constraints.copy(minWidth = sparkleXOffset.toPx().toInt() / 2),
                            )
                        // Places the icon's centre at half the text width from the top. For
                        // example, a 200 px text and a 24 px high icon give y = 100 - 12 = 88.
                        val baselineY = sparkleXOffset.toPx().toInt() / 2 - placeable.height / 2

                        // The reported size is the icon's own, so the offset moves the drawing
                        // without adding to the row's measured height.
                        layout(placeable.width, placeable.height) {
                            placeable.place(0, baselineY)
                        }
                    },
            colorFilter = ColorFilter.tint(iconTint),
        )
        // The icon has no content description, so this focusable text alone carries the message.
        Text(
            text = text,
            modifier =
                Modifier
                    .focusable()
                    .padding(
                        start = dimensionResource(R.dimen.zuia_horizontal_spacing_xxsmall),
                        top = dimensionResource(R.dimen.zuia_vertical_message_padding),
                        end = dimensionResource(R.dimen.zuia_horizontal_message_padding),
                        bottom = dimensionResource(R.dimen.zuia_vertical_message_padding),
                    ),
            color = textColor,
            style = resolveTextStyle(style),
        )
    }
}

/**
 * No width constraints are passed, so the result is the width of the text laid out without a
 * limit. The style is resolved the same way as for the shown Text, with alignment fixed to Start.
 */
private fun measureTextWidth(
    textMeasurer: TextMeasurer,
    text: String,
    style: TextStyle,
): Int {
    val width =
        textMeasurer.measure(
            text = text,
            style = resolveTextStyle(style.copy(textAlign = TextAlign.Start)),
        ).size.width
    return width
}
