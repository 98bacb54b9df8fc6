package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R

/**
 * The drone delivery's safety checks, shown over the basket before checkout: going on starts the
 * basket's checkout; back returns to the basket.
 */
class DroneSafetyChecksFragment : Fragment() {
    private val basketViewModel by activityViewModels<MenuViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(stringResource(R.string.menu_drone_safety_checks_title))
                    Text(stringResource(R.string.menu_drone_safety_checks_message))
                    Button(onClick = {
                        basketViewModel.basketUiModel.value?.basketToCheckoutBtnUiModel?.onClick?.invoke()
                    }) { Text(stringResource(R.string.menu_drone_safety_checks_continue)) }
                }
            }
        }
}
