package com.renvalio.location.api.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A point the customer saved (for example the coordinates of their delivery address). */
@Parcelize
data class Location(val latitude: Double, val longitude: Double) : Parcelable

/** Where the checkout's delivery address lies, for the map preview at checkout. */
@Parcelize
data class DeliveryAddressGeolocation(val latitude: Double, val longitude: Double) : Parcelable
