/*
 * Defines one fixed scale of text styles through a private size, line height and weight helper,
 * and exposes it under many public names. Those names all resolve to a small set of shared
 * TextStyle instances. Each public getter or function returns one of the private base values
 * rather than building a new style. Some names chain through other names: bodyStrong returns
 * subheadingS, which returns bodyLargeStrong. Editing one base style therefore changes every name
 * that leads to it.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * v1 text styles. The h1..caption functions feed MaterialJetTheme.typography; the other names are
 * the styles the components read through AppTheme.typography.
 */
object TypographyTokens {
    /**
     * Size and line height are whole numbers of sp, and weight defaults to Normal, so only the
     * bold and medium variants pass a weight; for example, style(14, 20) gives 14sp text on a 20sp
     * line.
     */
    private fun style(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal) =
        TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight)

    /**
     * Each heading's line height is its size plus 8sp (32/40, 28/36, 24/32, 20/28), except
     * heading5 at 18/24.
     */
    private val heading1 = style(32, 40, FontWeight.Bold)
    private val heading2 = style(28, 36, FontWeight.Bold)
    private val heading3 = style(24, 32, FontWeight.Bold)
    private val heading4 = style(20, 28, FontWeight.Bold)
    private val heading5 = style(18, 24, FontWeight.Bold)
    /**
     * bodyLarge, bodyRegular and small are public themselves as well as being reached through
     * aliases, so callers can read the base values directly.
     */
    val bodyLarge: TextStyle = style(16, 24)
    private val bodyLargeStrong = style(16, 24, FontWeight.Bold)
    val bodyRegular = style(14, 20)
    private val bodyRegularStrong = style(14, 20, FontWeight.Bold)
    val small = style(12, 16)
    /**
     * The 12sp step is the only one offered in three weights: Normal, Medium and Bold.
     */
    private val smallMedium = style(12, 16, FontWeight.Medium)
    private val smallStrong = style(12, 16, FontWeight.Bold)

    /**
     * The function names follow Material's h1 to caption steps; subtitle1() and button() both
     * return bodyLargeStrong, so they render identically.
     */
    fun h1(): TextStyle = heading1
    fun h2(): TextStyle = heading2
    fun h3(): TextStyle = heading3
    fun h4(): TextStyle = heading4
    fun h5(): TextStyle = heading5
    fun subtitle1(): TextStyle = bodyLargeStrong
    fun subtitle2(): TextStyle = bodyRegularStrong
    fun body1(): TextStyle = bodyLarge
    fun body2(): TextStyle = bodyRegular
    fun button(): TextStyle = bodyLargeStrong
    fun caption(): TextStyle = small

    /**
     * body exists both as a property and as a zero-argument function, which Kotlin allows in one
     * object, and both return bodyLarge.
     */
    val body: TextStyle get() = bodyLarge
    fun body(): TextStyle = bodyLarge
    fun bodyEmphasis(): TextStyle = bodyLargeStrong
    val bodyMedium: TextStyle get() = bodyRegular
    val bodySmall: TextStyle get() = small
    val buttonLarge: TextStyle get() = bodyLargeStrong
    val buttonSmall: TextStyle get() = bodyRegularStrong
    val buttonExtraSmall: TextStyle get() = smallStrong
    val caption: TextStyle get() = small
    // The restaurant card's "new" tag.
    val tagText: TextStyle get() = smallStrong
    /**
     * titleBold, heading, headline, title, titleStyle and h6 all return heading4, the 20sp bold
     * step.
     */
    val titleBold: TextStyle get() = heading4
    val label: TextStyle get() = bodyRegular
    val headingS: TextStyle get() = heading5
    val heading: TextStyle get() = heading4
    val headline: TextStyle get() = heading4
    val subheadingS: TextStyle get() = bodyLargeStrong
    val bodyL: TextStyle get() = bodyLarge
    val bodyS: TextStyle get() = bodyRegular
    fun label(): TextStyle = bodyRegular
    val labelLarge: TextStyle get() = bodyRegularStrong
    fun labelLarge(): TextStyle = bodyRegularStrong
    val labelSmall: TextStyle get() = smallStrong
    // The restaurant cards of the search results.
    val itemText: TextStyle get() = bodyRegularStrong
    val itemDetailText: TextStyle get() = small
    val bodyExtraSmall: TextStyle get() = smallMedium
    val labelExtraSmall: TextStyle get() = smallStrong
    // The results list's section headers.
    val headerMessage: TextStyle get() = heading5
    val headerAction: TextStyle get() = bodyRegular
    fun labelSmall(): TextStyle = smallStrong
    val primary: TextStyle get() = bodyLarge
    val primaryLowEmphasis: TextStyle get() = bodyRegular
    val secondary: TextStyle get() = bodyRegular
    val supporting: TextStyle get() = small
    val title: TextStyle get() = heading4
    val signpost: TextStyle get() = smallStrong
    val description: TextStyle get() = bodyRegular
    val sectionTitle: TextStyle get() = heading5
    val body1: TextStyle get() = bodyLarge
    val h6: TextStyle get() = heading4
    val titleText: TextStyle get() = bodyLargeStrong
    val titleStyle: TextStyle get() = heading4
    val bodyText: TextStyle get() = bodyRegular
    fun bodyText(): TextStyle = bodyText
    val bodyStyle: TextStyle get() = bodyLarge
    fun title(): TextStyle = heading4
    /**
     * titleLarge and headlineSmall both return heading3 at 24sp, while titleMedium returns
     * heading5 at 18sp.
     */
    val titleLarge: TextStyle get() = heading3
    val titleMedium: TextStyle get() = heading5
    val headlineSmall: TextStyle get() = heading3
    val xSmallMedium: TextStyle get() = smallMedium
    val xSmallRegular: TextStyle get() = small

    // The basket screens' names for these tokens.
    val bodyStrong: TextStyle get() = subheadingS
    val itemTitle: TextStyle get() = bodyLargeStrong
    val chipLabel: TextStyle get() = smallStrong
    /**
     * This resolves in two hops, through bodyMedium to bodyRegular, on every read.
     */
    val dynamicListItemBodyMedium: TextStyle get() = bodyMedium
    val listItemTitleMedium: TextStyle get() = bodyLargeStrong
    /**
     * The h2 property returns headline, which is heading4 at 20sp, whereas the h2() function
     * returns heading2 at 28sp, so the two same-named members give different sizes.
     */
    val h2: TextStyle get() = headline
    /**
     * labelStrong and price both pass through labelLarge to bodyRegularStrong.
     */
    val labelStrong: TextStyle get() = labelLarge
    val price: TextStyle get() = labelLarge
    val footnote: TextStyle get() = small
    /** A carousel item's label, e.g. a vertical's name under its icon. */
    val moderate: TextStyle get() = smallMedium
    val callout: TextStyle get() = bodyRegular
    val header: TextStyle get() = heading5
    val subtitle1: TextStyle get() = bodyLargeStrong
    val body2: TextStyle get() = bodyRegular
    // The sort sheet's rows: the chosen order stands out.
    val selectedSorting: TextStyle get() = bodyLargeStrong
    val defaultSorting: TextStyle get() = bodyLarge
    // The carousel tiles' names: the chosen one stands out.
    val selectedStyle: TextStyle get() = smallStrong
    val unselectedStyle: TextStyle get() = small
    // The stamp cards' restaurant names and reward amounts.
    val bold: TextStyle get() = bodyLargeStrong
    // The stamp cards' "how it works" sheet.
    val subtitle: TextStyle get() = bodyLargeStrong
    /**
     * The h1 property and the h1() function return the same heading1 instance.
     */
    val h1: TextStyle get() = heading1
    val button: TextStyle get() = bodyLargeStrong
    // The product info screen's headings.
    val headingMedium: TextStyle get() = heading4
    val headingSmall: TextStyle get() = heading5
    // The product details header.
    val link: TextStyle get() = bodyLarge
    val titleSmall: TextStyle get() = bodyLargeStrong
    // The landing page's category list rows: a category's preview line.
    val paragraphSmall: TextStyle get() = bodyRegular
}
