package theme

import K0.h0_2
import O0.B_2
import O0.F_2
import O0.q_2
import O0.r_2
import O0.v_2
import V0.k_2
import fonts.FontResources

/**
 * Every style sets fontFeatureSettings "tnum", the OpenType tabular-figures feature, so digits
 * share one advance width and changing numbers stay in aligned columns. Line height and font size
 * always come from the same SpacingPresets entry.
 */
object JetTypography : Typography {

    /**
     * Three upright faces. Every style using this family asks for F_2.c(), F_2.b() or asRegular(),
     * and each of these has a face here; a style asking for any other weight would have no exact
     * face.
     */
    private val jetSansDigitalFamily: q_2 = run {
        val jetSansExtraBold = v_2.b(
            resId = FontResources.jetsansdigitalextrabold,
            weight = F_2.c()
        )
        val jetSansBold = v_2.b(
            resId = FontResources.jetsansdigitalbold,
            weight = F_2.b(),
        )
        val jetsansRegular = v_2.b(
            resId = FontResources.jetsansdigitalregular,
            weight = F_2.asRegular(),
        )
        r_2.c(jetSansExtraBold, jetSansBold, jetsansRegular)
    }


    /**
     * Each of the three weights has an upright face and an italic one made with B_2.a(). Every
     * style using this family passes fontStyle B_2.a() with one of these weights, so each request
     * matches a registered face exactly.
     */
    private val jetSansVf2Family: q_2 = run {
        val jetSansExtraBold = v_2.b(
            resId = FontResources.jetsansvf2extrabold,
            weight = F_2.c()
        )

        val jetSansExtraBoldItalic = v_2.b(
            resId = FontResources.jetsansvf2extrabolditalic,
            weight = F_2.c(),
            style = B_2.a()
        )

        val jetSansBlack = v_2.b(
            resId = FontResources.jetsansvf2black,
            weight = F_2.a(),
        )


        val jetSansBlackItalic = v_2.b(
            resId = FontResources.jetsansvf2blackitalic,
            weight = F_2.a(),
            style = B_2.a()
        )

        // asExtraBlack() builds F_2(1000), and styles must call the same function so that their
        // weight equals this face's weight.
        val jetSansExtraBlack = v_2.b(
            resId = FontResources.jetsansvf2extrablack,
            weight = F_2.asExtraBlack(),
        )

        val jetSansExtraBlackItalic = v_2.b(
            resId = FontResources.jetsansvf2extrablackitalic,
            weight = F_2.asExtraBlack(),
            style = B_2.a()
        )

        r_2.c(
            jetSansExtraBold,
            jetSansExtraBoldItalic,

            jetSansBlack,
            jetSansBlackItalic,

            jetSansExtraBlack,
            jetSansExtraBlackItalic
        )
    }

    /**
     * The digital display and headline styles share weight F_2.c() and style B_2.b(). They differ
     * only in their SpacingPresets entry: Medium, MediumLarge, Large, XLarge and XXLarge, in
     * declaration order.
     */
    override val digitalDisplayLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalDisplayMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalDisplaySmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingLarge.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalHeadlineLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingXLarge.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalHeadlineMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingXXLarge.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXXLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    /**
     * Only the vf2 display and headline styles draw from jetSansVf2Family. The vf2 label, body,
     * caption and overline styles below use jetSansDigitalFamily with B_2.b().
     */
    override val vf2DisplayLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.c(),
        fontStyle = B_2.a(),
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    private val vf2DisplayMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = F_2.a(),
        fontStyle = B_2.a(),
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val vf2DisplaySmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingLarge.lineHeight(),
        fontWeight = F_2.a(),
        fontStyle = B_2.a(),
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    private val vf2HeadlineLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingXLarge.lineHeight(),
        fontWeight = F_2.asExtraBlack(),
        fontStyle = B_2.a(),
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val vf2HeadlineMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingXXLarge.lineHeight(),
        fontWeight = F_2.asExtraBlack(),
        fontStyle = B_2.a(),
        fontFamily = jetSansVf2Family,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingXXLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalTitleLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalTitleMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalBodyLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalBodyMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalBodySmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMediumLarge.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMediumLarge.fontSize(),
        textDecoration = k_2.c(),
    )

    override val digitalLabelLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = k_2.c(),
    )

    /**
     * Identical to digitalLabelLarge except for textDecoration k_2.d(), so keep the two in step
     * when editing either.
     */
    override val digitalLabelMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = k_2.d(),
    )

    override val digitalLabelSmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    /**
     * Same values as digitalLabelSmall apart from textDecoration k_2.d().
     */
    override val vf2LabelSmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.d(),
    )

    override val vf2BodyLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = k_2.c(),
    )

    /**
     * Same values as vf2BodyLarge apart from textDecoration k_2.d().
     */
    override val vf2BodyMedium: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingSmall.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingSmall.fontSize(),
        textDecoration = k_2.d(),
    )

    override val vf2BodySmall: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.c(),
    )

    /**
     * Same values as vf2BodySmall apart from textDecoration k_2.d().
     */
    override val digitalCaption: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingMedium.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingMedium.fontSize(),
        textDecoration = k_2.d(),
    )

    /**
     * JetThemeMaterial3 maps labelSmall to this style, so edits here change that slot too.
     */
    override val vf2Caption: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = k_2.c(),
    )

    private val vf2Overline: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = F_2.asRegular(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = k_2.d(),
    )

    /**
     * Shares the Tiny preset with vf2Caption but uses weight F_2.b() instead of asRegular().
     */
    override val digitalOverline: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = k_2.c(),
    )

    private val vf2LabelLarge: h0_2 = h0_2(
        lineHeight = SpacingPresets.spacingTiny.lineHeight(),
        fontWeight = F_2.b(),
        fontStyle = B_2.b(),
        fontFamily = jetSansDigitalFamily,
        fontFeatureSettings = "tnum",
        fontSize = SpacingPresets.spacingTiny.fontSize(),
        textDecoration = k_2.d(),
    )
}
