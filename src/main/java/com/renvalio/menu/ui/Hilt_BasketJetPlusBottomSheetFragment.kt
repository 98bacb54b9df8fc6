package com.renvalio.menu.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import freedelivery.membership.FreeDeliveryPromoCodes

/** The base that Hilt generates for [BasketJetPlusBottomSheetFragment]: fills its fields from the app's component when attached. */
abstract class Hilt_BasketJetPlusBottomSheetFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
        (this as BasketJetPlusBottomSheetFragment).apply {
            navigator = component.navigator()
            moneyFormatter = component.basket.moneyFormatter
            freeDeliveryBrandPlusNameUseCase = FreeDeliveryPromoCodes()
        }
    }
}
