package freedelivery.membership

import android.content.Context
import freedelivery.R

/** The address of the free-delivery membership's terms and conditions. */
class FreeDeliveryTermsUrlUseCase(private val context: Context) {
    fun getTermsUrl(): String = context.getString(R.string.free_delivery_terms_url)
}
