/*
 * Holds the secondary Plus icon's drawable id, which JetPlusLogo draws.
 */
package jetplus

import com.renvalio.app.R

object JetPlusDrawableIds {
    val ic_jet_plus_secondary: Int = R.drawable.ic_jet_plus_secondary
}
