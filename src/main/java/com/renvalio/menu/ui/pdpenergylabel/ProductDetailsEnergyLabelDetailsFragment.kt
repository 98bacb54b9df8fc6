package com.renvalio.menu.ui.pdpenergylabel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import composable.ProductDetailsEnergyLabelDetailsScreen

/**
 * A product's large energy label, opened from the item selector: the product the item selector
 * set on the activity's [ProductDetailsEnergyLabelViewModel] before opening it. The item selector
 * logs the visit when it opens the label, so the label's loading states are not logged again here.
 */
class ProductDetailsEnergyLabelDetailsFragment : BottomSheetDialogFragment() {

    private val viewModel: ProductDetailsEnergyLabelViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                JetTheme {
                    ProductDetailsEnergyLabelDetailsScreen(viewModel, onCloseScreen = ::dismiss, onLogEnergyLabel = {})
                }
            }
        }

    companion object {
        fun newInstance() = ProductDetailsEnergyLabelDetailsFragment()
    }
}
