package fees

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.membership.state.MembershipState
import basketfees.BasketFeeClickListeners
import com.privomex.ui.view.JetDialog
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.ui.basketpage.basketfees.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.BasketSmallOrderFeeInfoSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import resources.R

/**
 * The basket's fee rows' info over [FragmentManager]: the service fee opens the basket's service-fee
 * sheet (its compliant text while [ServiceFeeLegalFeature] is on), the bag fee the bag-fee sheet, the small-order fee its
 * sheet (how much more to spend) and the deposit the deposit sheet; the delivery fee opens a dialog that names the fee and
 * says what it is for.
 */
class BasketFeeClickListenersFactory(private val context: Context) {

    fun create(fragmentManager: FragmentManager, serviceFeeFeature: ServiceFeeLegalFeature): BasketFeeClickListeners =
        object : BasketFeeClickListeners {
            override fun onServiceFeeClick(name: String, infoText: String?) {
                if (fragmentManager.findFragmentByTag("TAG_SERVICE_FEE_INFO") != null) return
                ServiceFeeInfoBottomSheetFragment.newInstance(name, serviceFeeFeature.isFeatureEnabled).show(fragmentManager, "TAG_SERVICE_FEE_INFO")
            }

            override fun onBagFeeClick(name: String, infoText: String?) {
                if (fragmentManager.findFragmentByTag("TAG_BAG_FEE_INFO") == null) BagFeeInfoBottomSheetFragment.newInstance(name).show(fragmentManager, "TAG_BAG_FEE_INFO")
            }

            override fun onSmallOrderFeeClick(name: String, value: String?) {
                if (fragmentManager.findFragmentByTag("TAG_SMALL_ORDER_FEE_INFO") == null) BasketSmallOrderFeeInfoSheetFragment.newInstance(value.orEmpty()).show(fragmentManager, "TAG_SMALL_ORDER_FEE_INFO")
            }

            override fun onDepositFeeClick(name: String, infoText: String?) {
                if (fragmentManager.findFragmentByTag("TAG_DEPOSIT_INFO") == null) DepositInfoBottomSheetFragment().show(fragmentManager, "TAG_DEPOSIT_INFO")
            }

            override fun onDeliveryFeeClick() = show(
                context.getString(R.string.basket_fee_delivery_fee_title),
                context.getString(R.string.basket_fee_delivery_fee_info),
                "delivery_fee_info_dialog",
            )

            // A message with an offer opens the Jet+ sheet from the summary; one without does nothing.
            override fun onJetPlusMessageClick(action: MembershipState.Purchasable?) = Unit

            private fun show(title: String, body: String?, tag: String) {
                if (fragmentManager.findFragmentByTag(tag) != null) return
                JetDialog.newInstance(JetDialog.build(title, body, context.getString(R.string.basket_fee_info_ok))).show(fragmentManager, tag)
            }
        }
}
