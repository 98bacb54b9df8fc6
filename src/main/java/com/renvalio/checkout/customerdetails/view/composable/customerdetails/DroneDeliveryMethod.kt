/*
 * A parcelable drone delivery entry whose default icon and name are passed to CustomerDetailsIcon.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import kotlinx.parcelize.Parcelize

@Parcelize
data class DroneDeliveryMethod(
    override val iconRes: Int = pie.R.drawable.ic_pie_misc_drone,
    override val name: String = "Drone"
) : CustomerDetailsIcon(iconRes, name)
