package com.renvalio.menu.ui.pdpenergylabel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.display.state.DisplayLoadState
import app.theme.JetTheme
import coil.compose.AsyncImage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.menu.R

/**
 * A product's large energy label, opened from the item selector: the product the item selector
 * set on the activity's [ProductDetailsEnergyLabelViewModel] before opening it; nothing while it
 * is loading.
 */
class ProductDetailsEnergyLabelDetailsFragment : BottomSheetDialogFragment() {

    private val viewModel: ProductDetailsEnergyLabelViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state = viewModel.displayState.collectAsState().value
                JetTheme {
                    Column(Modifier.padding(16.dp).testTag("product_details_energy_label")) {
                        Text(stringResource(R.string.menu_product_energy_label_details_screen_title))
                        if (state is DisplayLoadState.Success) {
                            AsyncImage(
                                model = state.largeEnergyLabelUrl,
                                contentDescription = state.itemId,
                                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                            )
                        }
                    }
                }
            }
        }

    companion object {
        fun newInstance() = ProductDetailsEnergyLabelDetailsFragment()
    }
}
