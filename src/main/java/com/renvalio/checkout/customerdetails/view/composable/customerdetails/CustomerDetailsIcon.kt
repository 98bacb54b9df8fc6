/*
 * Holds a drawable resource id and a name as an open Parcelable value that subclasses can
 * override.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
open class CustomerDetailsIcon(
    @DrawableRes open val iconRes: Int,
    open val name: String,
) : Parcelable
