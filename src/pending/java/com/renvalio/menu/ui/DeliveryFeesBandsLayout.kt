/*
 * Vertical layout that acts as the DeliveryFeeView for a DeliveryFeePresenter and renders one row
 * per delivery-fee band. bindDeliveryFees clears any earlier rows and asks a new presenter to show
 * the list. The presenter calls back the three show methods, and each one inflates a band row,
 * fills its order-value and fee text, sets an accessibility description and appends it, so rows
 * appear in the order the presenter calls.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.menu.DeliveryFeePresenter
import app.menu.DeliveryFeeView
import menumodel.DisplayDeliveryFee
import money.MoneyFormatter
import resources2.R

class DeliveryFeesBandsLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs), DeliveryFeeView {

    init {
        // Stacks the band rows top to bottom.
        orientation = LinearLayoutCompat.VERTICAL
    }

    override fun showMinimumOrderFee(orderValue: String, deliveryPrice: String) {
        val toString = context.getString(R.string.delivery_fees_info_dialog_delivery_over, orderValue)
        addBand(toString, deliveryPrice)
    }

    override fun showNextBandFee(orderValue: String, deliveryPrice: String) {
        val over = context.getString(R.string.delivery_fees_info_dialog_delivery_under, orderValue)
        addBand(over, deliveryPrice)
    }

    override fun showBandFeeRange(orderValueFrom: String, orderValueTo: String, deliveryPrice: String) {
        // The range label is built directly as "from – to" with an en dash, without a string
        // resource.
        addBand("$orderValueFrom – $orderValueTo", deliveryPrice)
    }

    private fun addBand(orderValue: String, deliveryPrice: String) {
        // Inflated with attachToRoot false so the row gets this layout's params, then added
        // explicitly by addView below.
        val bandView = LayoutInflater.from(context).inflate(R.layout.item_delivery_fee_band, this, false)
        bandView.findViewById<TextView>(R.id.orderValue).text = orderValue
        bandView.findViewById<TextView>(R.id.deliveryFee).text = deliveryPrice

        setBandDescription(bandView, deliveryPrice, orderValue)

        addView(bandView)
    }

    private fun setBandDescription(
        bandView: View,
        deliveryFeeAmount: String,
        orderValue: String
    ) {
        // Gives screen readers one sentence per row combining the fee, the order-value label and
        // the dialog footer text.
        val bandDescription = context.getString(
            R.string.delivery_fees_info_dialog_band_accessibility_format,
            deliveryFeeAmount,
            orderValue,
            context.getString(R.string.delivery_fees_info_dialog_footer_text)
        )
        bandView.findViewById<ConstraintLayout>(R.id.item_delivery_fee_band_layout)
            .contentDescription = bandDescription
    }

    fun bindDeliveryFees(displayDeliveryFees: List<DisplayDeliveryFee>, moneyFormatter: MoneyFormatter) {
        // Clears the rows from any earlier bind so rebinding does not duplicate bands.
        removeAllViews()
        DeliveryFeePresenter(this, context, moneyFormatter).showDeliveryFees(displayDeliveryFees)
    }
}
