package com.renvalio.location.mapvalidation

import address.Address2
import android.content.Context
import android.content.Intent

/**
 * Opens the map validation screen on a saved address whose position is not known well enough,
 * so that the user confirms its pin; the confirmed pin is then saved as the recent search.
 */
fun mapValidationIntent(context: Context, address: Address2): Intent =
    Intent(context, MapValidationActivity::class.java)
        .putExtra("consumer_address", address)
        .putExtra("should_update_recent_search", true)
        .apply {
            if (address.latitude != null && address.longitude != null) {
                putExtra("address_latitude", address.latitude)
                putExtra("address_longitude", address.longitude)
            }
        }
