/*
 * CheckoutAction wrapping a CustomerDetailsIcon as its only field, named deliveryMethod.
 */
package app.checkout.action

import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsIcon

data class UpdateDeliveryMethod(val deliveryMethod: CustomerDetailsIcon): CheckoutAction()
