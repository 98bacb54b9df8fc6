package com.renvalio.addressbook.ui.addressbook.activity

import android.app.Activity
import android.content.Intent
import app.address.model.Event
import app.brand.CountryCode
import app.brand.CountryConfiguration
import addressaction.AddressActionType
import logging.MessageLogger

class AddressBookTalleVik(
    countryCode: CountryCode,
) : CountryConfiguration<(Intent?, activity: AddressBookActivity, viewModel: AddressBookActivityViewModel) -> Unit>(countryCode) {

    override val uk = { data: Intent?, activity: AddressBookActivity, viewModel: AddressBookActivityViewModel ->
        sendStraightToCheckout(data, activity, viewModel)
    }
    /**
     * Declared before the overrides that reuse it, because properties initialize in declaration
     * order and a later declaration would leave them holding null.
     */
    private val resultHandler = { data: Intent?, activity: AddressBookActivity, viewModel: AddressBookActivityViewModel ->
        handleActivityResult(data, activity, viewModel)
    }
    override val au = resultHandler
    /**
     * A getter, so de is read on access after construction rather than during initialization, when
     * it would not yet be assigned.
     */
    override val ca get() = todoCa(de)
    override val nl = resultHandler
    override val be = resultHandler
    override val bg = resultHandler
    override val ch = resultHandler
    override val de = resultHandler
    override val dk = resultHandler
    override val ie = resultHandler
    override val es = resultHandler
    override val it = resultHandler
    override val lu = resultHandler
    override val pl = resultHandler
    override val sk = resultHandler
    override val at = resultHandler

    private companion object {
        private fun handleActivityResult(
            data: Intent?,
            activity: AddressBookActivity,
            viewModel: AddressBookActivityViewModel
        ) {
            val extra =
                data?.getParcelableExtra<AddressActionType.Extra>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")
            // Only an extra that is present with a null value finishes with the data. A missing
            // intent, a missing extra, or an extra with a value all take the else branch. For
            // example, data = null gives extra = null, which sends Event.Close.
            if (extra != null && extra.value == null) {
                MessageLogger.log(activity) {
                    "Sending this straight to checkout as there was a failure to save the address"
                }
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            } else {
                viewModel.sendFragmentEvent(Event.Close)
                MessageLogger.log(activity) {
                    "An address got deleted/edited/saved. Sending the signal to refresh the list."
                }
            }
        }

        private fun sendStraightToCheckout(
            data: Intent?,
            activity: AddressBookActivity,
            viewModel: AddressBookActivityViewModel
        ) {
            MessageLogger.log(activity) {
                "Sending this straight to checkout as UK doesn't allow address manipulation through API"
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
