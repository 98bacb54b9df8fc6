package fonts

import com.renvalio.app.R

/**
 * Font resource ids of the JetSans faces. The faces themselves are not part of the sources: every
 * id points at the one placeholder font in res/font.
 */
object FontResources {
    val jetsansdigitalextrabold: Int = R.font.jetsans_placeholder
    val jetsansdigitalbold: Int = R.font.jetsans_placeholder
    val jetsansdigitalregular: Int = R.font.jetsans_placeholder
    val jetsansvf2extrabold: Int = R.font.jetsans_placeholder
    val jetsansvf2extrabolditalic: Int = R.font.jetsans_placeholder
    val jetsansvf2black: Int = R.font.jetsans_placeholder
    val jetsansvf2blackitalic: Int = R.font.jetsans_placeholder
    val jetsansvf2extrablack: Int = R.font.jetsans_placeholder
    val jetsansvf2extrablackitalic: Int = R.font.jetsans_placeholder
}
