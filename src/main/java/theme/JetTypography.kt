/*
 * Defines the app's text styles as fixed TextStyle values over two font families backed by Android
 * font resources. Object properties initialize from top to bottom, and each style reads its family
 * when it is built. That is why both families are declared above every style. Every style takes
 * lineHeight and fontSize from one SpacingPresets entry, turns on tabular figures, and sets
 * fontStyle and textDecoration explicitly. JetThemeMaterial3 places some of these styles into
 * Material 3 typography slots.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import fonts.FontResources

/**
 * Each style is built once, when the object is first accessed, and is then shared by every reader.
 * TextStyle is immutable, so callers derive variants with copy or merge rather than changing these
 * values.
 */
object JetTypography : Typography {

    /**
     * Three upright faces. Every style using this family asks for FontWeight.ExtraBold, FontWeight.Bold or asRegular(),
     * and each of these has a face here; a style asking for any other weight would have no exact
     * face.
     */
    private val jetSansDigitalFamily: FontFamily = run {
        // Each Font ties a font resource to the weight it is registered under. With no style
        // argument, the face counts as upright (FontStyle.Normal).
        val jetSansExtraBold = Font(
            resId = FontResources.jetsansdigitalextrabold,
            weight = FontWeight.ExtraBold
        )
        // Bold is weight 700, which every Bold digital body, caption, overline and vf2 body style
        // requests.
        val jetSansBold = Font(
            resId = FontResources.jetsansdigitalbold,
            weight = FontWeight.Bold,
        )
        // asRegular() yields FontWeight.Normal, weight 400, so a style asking for
        // FontWeight.Normal directly also matches this face.
        val jetsansRegular = Font(
            resId = FontResources.jetsansdigitalregular,
            weight = FontWeight.asRegular(),
        )
        // The run block returns this FontFamily as its last expression, which keeps the Font
        // locals out of the object's scope.
        FontFamily(jetSansExtraBold, jetSansBold, jetsansRegular)
    }


    /**
     * Each of the three weights has an upright face and an italic one made with FontStyle.Italic. Every
     * style using this family passes fontStyle FontStyle.Italic with one of these weights, so each request
     * matches a registered face exactly.
     */
    private val jetSansVf2Family: FontFamily = run {
        val jetSansExtraBold = Font(
            resId = FontResources.jetsansvf2extrabold,
            weight = FontWeight.ExtraBold
        )

        // Italic twin of the ExtraBold face (weight 800). vf2DisplayLarge's ExtraBold italic
        // request resolves to this face.
        val jetSansExtraBoldItalic = Font(
            resId = FontResources.jetsansvf2extrabolditalic,
            weight = FontWeight.ExtraBold,
            style = FontStyle.Italic
        )

        // FontWeight.Black is weight 900, which places these faces between ExtraBold (800) and the
        // 1000 faces below.
        val jetSansBlack = Font(
            resId = FontResources.jetsansvf2black,
            weight = FontWeight.Black,
        )


        // vf2DisplayMedium and vf2DisplaySmall request Black with italic, so both resolve to this
        // face.
        val jetSansBlackItalic = Font(
            resId = FontResources.jetsansvf2blackitalic,
            weight = FontWeight.Black,
            style = FontStyle.Italic
        )

        // asExtraBlack() builds FontWeight(1000), and styles must call the same function so that their
        // weight equals this face's weight.
        val jetSansExtraBlack = Font(
            resId = FontResources.jetsansvf2extrablack,
            weight = FontWeight.asExtraBlack(),
        )

        // vf2HeadlineLarge and vf2HeadlineMedium request weight 1000 with italic and resolve to
        // this face. 1000 is the top of FontWeight's allowed range of 1 to 1000, so no heavier
        // weight can be registered.
        val jetSansExtraBlackItalic = Font(
            resId = FontResources.jetsansvf2extrablackitalic,
            weight = FontWeight.asExtraBlack(),
            style = FontStyle.Italic
        )

        // Upright and italic faces are listed in pairs for each weight: 800, 900 and 1000.
        FontFamily(
            jetSansExtraBold,
            jetSansExtraBoldItalic,

            jetSansBlack,
            jetSansBlackItalic,

            jetSansExtraBlack,
            jetSansExtraBlackItalic
        )
    }

    /**
     * The digital display and headline styles share weight FontWeight.ExtraBold and style FontStyle.Normal. They differ
     * only in their SpacingPresets entry: Medium, MediumLarge, Large, XLarge and XXLarge, in
     * declaration order.
     */
    override val digitalDisplayLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * fontFeatureSettings "tnum" turns on the OpenType tabular-figures feature. Every digit then
     * takes the same advance width, so numbers in columns, or numbers that change in place, stay
     * aligned. Every style in this object sets it.
     */
    override val digitalDisplayMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * textDecoration and fontStyle are given explicit values rather than left unspecified. Merging
     * this style over an underlined or italic style therefore clears those traits instead of
     * keeping them.
     */
    override val digitalDisplaySmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingLarge.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * The digital family registers an ExtraBold upright face, so this request resolves to the
     * jetsansdigitalextrabold resource.
     */
    override val digitalHeadlineLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingXLarge.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * The XXLarge preset is the last entry in the display and headline sequence. JetThemeMaterial3
     * places this style in Material's headlineLarge slot.
     */
    override val digitalHeadlineMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingXXLarge.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXXLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Only the vf2 display and headline styles draw from jetSansVf2Family. The vf2 label, body,
     * caption and overline styles below use jetSansDigitalFamily with FontStyle.Normal.
     */
    override val vf2DisplayLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.ExtraBold,
        fontStyle = FontStyle.Italic,
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Private, so only code inside this object can read it. It differs from vf2DisplaySmall only
     * in its preset: MediumLarge here, Large there.
     */
    private val vf2DisplayMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Black italic at the Large preset, resolving to jetSansBlackItalic.
     */
    override val vf2DisplaySmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingLarge.lineHeight(),
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Private like vf2DisplayMedium. The weight comes from asExtraBlack() so that it equals the
     * weight of the 1000 faces. FontWeight.Black here would select the 900 italic face instead.
     */
    private val vf2HeadlineLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingXLarge.lineHeight(),
        fontWeight = FontWeight.asExtraBlack(),
        fontStyle = FontStyle.Italic,
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Matches vf2HeadlineLarge except for the preset: XXLarge here, XLarge there.
     */
    override val vf2HeadlineMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingXXLarge.lineHeight(),
        fontWeight = FontWeight.asExtraBlack(),
        fontStyle = FontStyle.Italic,
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXXLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Regular digital face at the Medium preset, and digitalTitleMedium below moves up to
     * MediumLarge. JetThemeMaterial3 places this style in titleSmall.
     */
    override val digitalTitleLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * JetThemeMaterial3 places this style in Material's titleMedium slot.
     */
    override val digitalTitleMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * The Large, Medium and Small Bold body styles take the Small, Medium and MediumLarge presets,
     * in that order.
     */
    override val digitalBodyLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * JetThemeMaterial3 places this style in Material's labelMedium slot.
     */
    override val digitalBodyMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * JetThemeMaterial3 places this style in Material's labelLarge slot.
     */
    override val digitalBodySmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Regular weight at the Small preset with no decoration. JetThemeMaterial3 places it in
     * bodySmall.
     */
    override val digitalLabelLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Identical to digitalLabelLarge except for textDecoration TextDecoration.Underline, so keep the two in step
     * when editing either.
     */
    override val digitalLabelMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Regular weight at the Medium preset. JetThemeMaterial3 places it in bodyMedium.
     */
    override val digitalLabelSmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Same values as digitalLabelSmall apart from textDecoration TextDecoration.Underline.
     */
    override val vf2LabelSmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Has the same values as digitalBodyLarge but is a separate object, so an edit to one does not
     * reach the other.
     */
    override val vf2BodyLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Same values as vf2BodyLarge apart from textDecoration TextDecoration.Underline.
     */
    override val vf2BodyMedium: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Has the same values as digitalBodyMedium (Bold, Medium preset, no decoration), kept as a
     * separate instance.
     */
    override val vf2BodySmall: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Same values as vf2BodySmall apart from textDecoration TextDecoration.Underline.
     */
    override val digitalCaption: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Regular weight at the Tiny preset, placed in Material's labelSmall slot by
     * JetThemeMaterial3. vf2Overline below has the same values plus an underline.
     */
    override val vf2Caption: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Private, so it can be read only from inside this object.
     */
    private val vf2Overline: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = FontWeight.asRegular(),
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Shares the Tiny preset with vf2Caption but uses weight FontWeight.Bold instead of asRegular().
     */
    override val digitalOverline: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = TextDecoration.None,
    )

    /**
     * Private. It has the same values as digitalOverline plus an underline: Bold at the Tiny
     * preset.
     */
    private val vf2LabelLarge: TextStyle = TextStyle(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = TextDecoration.Underline,
    )
}
