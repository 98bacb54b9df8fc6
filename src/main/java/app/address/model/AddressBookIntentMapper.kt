/*
 * Reads the extras bundle of the launch intent and turns it into AddressBookLaunchParams. A
 * boolean extra picks Select or Browse mode, and an optional parcelable ConsumerAddress is copied
 * field by field into an Address2. A null address stays null. A missing bundle fails at once with
 * IllegalArgumentException rather than falling back to defaults.
 */
package app.address.model

import android.content.Intent
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookLaunchParams
import consumer.ConsumerAddress
import address.Address2

class AddressBookIntentMapper {

  private fun ConsumerAddress?.toConsumerAddress() =
      this?.let {
          Address2(it.id, it.buildingName, it.line1, it.line2, it.line3,
              it.line4, it.city, it.postcode, it.flatNumber,
              it.houseNumber, it.street, it.district,
              it.county, it.region, it.country, it.countryCode,
              it.deliveryNote, it.phoneNumber, it.isDefault, entityId = it.entityId )
      }

  fun fromIntent(intent: Intent): AddressBookLaunchParams {
    val extras = intent.extras
    if (extras == null) {
      throw IllegalArgumentException(
          "Should not initialise this activity without the appropriate information in the bundle."
      )
    }
    // A missing key reads as false with Bundle.getBoolean, so the mode then falls back to Browse.
    val returnOnSelect =
        extras.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT")
    val initialAddress =
        extras.getParcelable("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS") as ConsumerAddress?
    return AddressBookLaunchParams(
            onSelectAction =  if (returnOnSelect) SelectionMode.Select else SelectionMode.Browse,
            initialAddress = initialAddress.toConsumerAddress())
  }
}
