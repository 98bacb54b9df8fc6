package icons

import com.renvalio.app.R

/** Icons, by the names the code reads them under. */
object IconRes {
    val ic_jet_plus: Int = R.drawable.ic_jet_plus
}
