/*
 * Shows a bottom sheet whose only content is a padded text saying there are no branded items for
 * the basket. The sheet reads no arguments and keeps no state.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import menu.R

/**
 * The brand's items for the basket. The server's basket names no brand campaign, so the sheet says
 * there are none.
 */
class BrandedItemsBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * The view is built in code as a ComposeView rather than inflated, so the inflater and
     * container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposing on the view tree's lifecycle ties the composition to the fragment's view,
            // which can be destroyed and rebuilt while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { Text(stringResource(R.string.menu_branded_items_none), Modifier.padding(16.dp)) }
        }
}
