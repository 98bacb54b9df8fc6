package com.renvalio.menu.ui.depositinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvalio.menu.R

/** What the deposit on a product's container is, opened from the item selector's deposit row. */
class DepositInfoFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                JetTheme {
                    Column(Modifier.padding(16.dp).testTag("deposit_info")) {
                        Text(stringResource(R.string.menu_product_details_deposit_screen_title))
                        Text(stringResource(R.string.menu_product_details_deposit_screen_description), Modifier.padding(top = 8.dp))
                    }
                }
            }
        }

    companion object {
        fun newInstance() = DepositInfoFragment()
    }
}
