package com.renvalio.menu.ui.widget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The labels a menu item carries (dietary, heat, alcohol), as the menu's label mapper reads them. */
object Labels {
    sealed class Label : Parcelable {
        @Parcelize data object Vegetarian : Label(), LabelType.Dietary
        @Parcelize data object Vegan : Label(), LabelType.Dietary
        @Parcelize data object Hot : Label()
        @Parcelize data object Alcohol : Label() {
            /** The alcohol label as the item binders compare it. */
            val ALCOHOL: Label get() = this
        }
    }

    /** Kinds of label: [Dietary] ones (vegetarian, vegan) belong to the product details' dietary info. */
    sealed interface LabelType {
        interface Dietary : LabelType
    }
}
