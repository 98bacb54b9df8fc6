/*
 * Renders a string with clickable, underlined spans for given substrings. textWithLinks asks
 * linkedAnnotatedString for the annotated text and shows it with a Text, passing the theme's link
 * color and a copy of the style recolored to linkContent. Both happen inside
 * PieThemeProvider(true). textWithLinksPie1 wraps the same call in one more provider.
 */
package app.plus.composable

import theme.AppTheme as PieThemeProvider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import theme.PieTheme

@Composable
fun textWithLinks(
    input: String,
    style: TextStyle,
    links: List<Pair<String, () -> Unit>>,
    modifier: Modifier = Modifier
) {
    PieThemeProvider(true) {
        val annotatedText = linkedAnnotatedString(input, links)
        val linkColor = PieTheme.colors.link
        Text(
            text = annotatedText,
            modifier = modifier,
            color = linkColor,
            style = style.copy(color = PieTheme.colors.linkContent)
        )
    }
}

@Composable
fun textWithLinksPie1(
    input: String,
    style: TextStyle,
    links: List<Pair<String, () -> Unit>>,
    modifier: Modifier = Modifier
) {
    PieThemeProvider(true) {
        textWithLinks(input, style, links, modifier)
    }
}

// Underlines the first occurrence of each link text and makes it clickable.
private fun linkedAnnotatedString(input: String, links: List<Pair<String, () -> Unit>>): AnnotatedString {
    return buildAnnotatedString {
        // The whole input is appended before any link is added, so the indexes found in input are
        // valid offsets into the built text.
        append(input)
        links.forEach { (pattern, onClick) ->
            val indexOpening = input.indexOf(pattern)
            if (indexOpening >= 0) {
                // The end index is exclusive. In the example above it is 11 + 7 = 18, which is the
                // input length. An empty pattern yields the empty range 0 to 0.
                val indexClosing = indexOpening + pattern.length
                val link = LinkAnnotation.Clickable(
                    tag = pattern,
                    styles = TextLinkStyles(
                        style = SpanStyle(textDecoration = TextDecoration.Underline)
                    ),
                    linkInteractionListener = {
                        onClick()
                    }
                )
                addLink(link, indexOpening, indexClosing)
            }
        }
    }
}
