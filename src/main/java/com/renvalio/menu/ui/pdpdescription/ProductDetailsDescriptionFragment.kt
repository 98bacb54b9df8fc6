package com.renvalio.menu.ui.pdpdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The product details' full description, opened from the item selector's header: the state the
 * item selector set on the activity's [ProductDetailsDescriptionViewModel] before opening it.
 */
class ProductDetailsDescriptionFragment : BottomSheetDialogFragment() {

    private val viewModel: ProductDetailsDescriptionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val state = viewModel.displayState.collectAsState().value
                JetTheme {
                    Column(Modifier.padding(16.dp).testTag("product_details_description")) {
                        Text(state?.title.orEmpty())
                        Text(state?.description.orEmpty(), Modifier.padding(top = 8.dp))
                    }
                }
            }
        }

    companion object {
        fun newInstance() = ProductDetailsDescriptionFragment()
    }
}
