package qc

import app.help.R

/** The help centre's drawables by name. */
object Drawables {
    val img_pie_jet_help_large: Int get() = R.drawable.img_pie_jet_help_large
}
