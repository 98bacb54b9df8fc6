package app.menu

/**
* UI class used to display the delivery fee details
*/
interface DeliveryFeeView {

    /**
     * All amounts arrive already formatted as display strings.
     */
    fun showBandFeeRange(orderValueFrom: String, orderValueTo: String, deliveryPrice: String)
    fun showNextBandFee(orderValue: String, deliveryPrice: String)
    fun showMinimumOrderFee(orderValue: String, deliveryPrice: String)
}
