/*
 * Supplies the courier delivery option's default icon and label, passing both to
 * CustomerDetailsIcon.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import drawables.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class CourierDeliveryMethod(
    override val iconRes: Int = R.drawable.ic_pie_travel_transport_moped,
    override val name: String = "Courier"
) : CustomerDetailsIcon(iconRes, name)
