/*
 * Declares the theme's text styles as read-only TextStyle properties, one per role and size,
 * grouped by a digital or vf2 prefix. An implementation supplies every value, and screens read
 * them by name instead of building their own styles.
 */
package theme

import androidx.compose.ui.text.TextStyle

/**
 * The text styles of the theme, provided through StableIdKey.localTypography() and read with
 * JetTheme.typography. JetTypography holds the values.
 */
interface Typography {
    val digitalDisplayLarge: TextStyle
    val digitalDisplayMedium: TextStyle
    val digitalDisplaySmall: TextStyle
    val digitalHeadlineLarge: TextStyle
    val digitalHeadlineMedium: TextStyle
    /**
     * The vf2 styles cover fewer sizes than the digital ones. Here they are only DisplayLarge,
     * DisplaySmall and HeadlineMedium.
     */
    val vf2DisplayLarge: TextStyle
    val vf2DisplaySmall: TextStyle
    val vf2HeadlineMedium: TextStyle
    val digitalTitleLarge: TextStyle
    val digitalTitleMedium: TextStyle
    val digitalBodyLarge: TextStyle
    val digitalBodyMedium: TextStyle
    val digitalBodySmall: TextStyle
    val digitalLabelLarge: TextStyle
    val digitalLabelMedium: TextStyle
    val digitalLabelSmall: TextStyle
    val vf2LabelSmall: TextStyle
    val vf2BodyLarge: TextStyle
    val vf2BodyMedium: TextStyle
    val vf2BodySmall: TextStyle
    val digitalCaption: TextStyle
    val vf2Caption: TextStyle
    val digitalOverline: TextStyle
}
