/*
 * Draws a small tag that either hands its content to the JetPlus signpost component or builds its
 * own tag surface. In the second case a Row paints the tag background, then a gradient strip along
 * the start edge, then a tinted icon that can shimmer as a placeholder, and finally the caller's
 * content in the same RowScope. Both branches render inside Container, and showSignpost alone
 * picks between them.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import basetheme.BaseThemeValues
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.utils.startCornerShape
import jetplus.R
import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner
import widgettheme.Container

@Composable
fun TagWithGradient(
    showSignpost: Boolean,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    Container {
        if (showSignpost) {
            // The signpost receives only content, so modifier and highlighted have no effect when
            // showSignpost is true.
            JetPlusSignpostWithTextAndModifiableStartCorner {
                content()
            }
        } else {
            // height(IntrinsicSize.Max) sizes the surface to its tallest child, giving the Row a
            // definite height so the strip's fillMaxHeight matches the icon and content instead of
            // growing without bound. defaultMinSize keeps it at least 20 dp tall, and zero
            // elevation means no shadow.
            Surface(
                modifier = modifier
                    .defaultMinSize(minHeight = 20.dp)
                    .height(IntrinsicSize.Max),
                shape = BaseThemeValues.shapes.tag,
                elevation = 0.dp,
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .background(BaseThemeValues.colors.tagBackground, BaseThemeValues.shapes.tag)
                    ) {
                        // Gradient strip along the start edge of the tag
                        Spacer(
                            modifier = Modifier
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(
                                            BaseThemeValues.colors.gradientStart,
                                            BaseThemeValues.colors.gradientEnd
                                        )
                                    ),
                                    startCornerShape(BaseThemeValues.shapes.tag)
                                )
                                .width(BaseThemeValues.dimensions.tag.gradientWidth)
                                .fillMaxHeight()
                        )
                        // The icon is tinted with the gradient's end colour, and while highlighted
                        // is true the placeholder covers it with a shimmer. Its start padding
                        // equals the strip width, so it sits one further strip-width past the
                        // strip.
                        Image(
                            painter = painterResource(id = R.drawable.ic_jet_plus),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(BaseThemeValues.colors.gradientEnd),
                            modifier = Modifier
                                .placeholder(
                                    visible = highlighted,
                                    highlight = PlaceholderHighlight.shimmer(),
                                )
                                .padding(start = BaseThemeValues.dimensions.tag.gradientWidth)
                        )
                        // Caller content comes last, as RowScope children after the icon, so it
                        // can use Row modifiers such as weight and is centred vertically with the
                        // rest.
                        content()
                    }
                }
            )
        }
    }
}
