package com.renvalio.addressbook.ui.addressbook

import android.os.Bundle
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.renvalio.addressbook.R

/**
 * The address book's navigation host: its graph has the one destination addressbookFragment,
 * the list of saved addresses.
 */
class AddressBookNavHostFragment : NavHostFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            navController.graph = navController.createGraph(R.id.addressbook_graph, R.id.addressbookFragment) {
                fragment<AddressBookFragment>(R.id.addressbookFragment)
            }
        }
    }
}
