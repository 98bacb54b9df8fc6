package com.renvalio.menu.ui.widget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The labels a menu item carries (dietary, heat, alcohol), as the menu's label mapper reads them. */
object Labels {
    sealed class Label : Parcelable {
        @Parcelize data object Vegetarian : Label()
        @Parcelize data object Vegan : Label()
        @Parcelize data object Hot : Label()
        @Parcelize data object Alcohol : Label() {
            /** The alcohol label as the item binders compare it. */
            val ALCOHOL: Label get() = this
        }
    }
}
