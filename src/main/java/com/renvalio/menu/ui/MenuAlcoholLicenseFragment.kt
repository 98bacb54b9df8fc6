/*
 * Shows a label and the alcohol license id of the menu held by the activity-scoped MenuViewModel.
 * The menu data is observed as LiveData inside the composition, so the text updates whenever
 * displayMenuData changes.
 */
package com.renvalio.menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R

/**
 * The restaurant's alcohol licence, opened from the licence row at the foot of the menu: the
 * licence of the menu that the activity's view model shows.
 */
class MenuAlcoholLicenseFragment : Fragment() {

    /**
     * Activity-scoped, so it reads the same menu data that the activity's other fragments see.
     */
    private val viewModel: MenuViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // observeAsState observes with the composition's lifecycle owner and yields null
                // until the LiveData holds a value.
                val menu = viewModel.displayMenuData.observeAsState()
                Column(Modifier.padding(16.dp).testTag("menu_alcohol_license")) {
                    Text(stringResource(R.string.menu_alcohol_license))
                    // Before the menu arrives, or when it has no id, an empty string shows.
                    Text(menu.value?.alcoholLicenseId.orEmpty())
                }
            }
        }

    companion object {
        /**
         * Takes no arguments, because everything shown comes from the shared view model.
         */
        fun newInstance() = MenuAlcoholLicenseFragment()
    }
}
