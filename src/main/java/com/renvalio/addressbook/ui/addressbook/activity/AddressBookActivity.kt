/*
 * Hosts the address book screen inside a NavHostFragment and ties together the toolbar, back
 * handling and activity results. A back callback starts disabled and is switched on only while the
 * addressbookFragment destination is shown. While it is on, both system back presses and toolbar
 * navigation clicks become an Event.Open sent through the shared view model. Results for request
 * code 667 go to the handler obtained from AddressBookTalleVik. That handler either finishes this
 * activity or posts an event to the same view model.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.address.model.Event
import com.renvalio.addressbook.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.MessageLogger

@AndroidEntryPoint
class AddressBookActivity : AppCompatActivity(), () -> String {

    private lateinit var toolbar: Toolbar
    private val tagProvider: () -> String = { "AddressBookActivity" }
    private val viewModel by viewModels<AddressBookActivityViewModel>()

    @Inject
    lateinit var addressBookTalleVik: AddressBookTalleVik

    override fun invoke(): String = tagProvider()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and non-OK results get only the superclass handling.
        if (requestCode == 667 && resultCode == Activity.RESULT_OK) {
            val countrySpecificLogic = addressBookTalleVik.get()
            countrySpecificLogic.invoke(data, this, viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_activity_addressbook)

        // Starts disabled so system back behaves normally until onDestinationChanged enables it.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                sendBackEvent()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        setupToolbar(navHostFragment.navController, callback)
    }

    private fun sendBackEvent() {
        viewModel.sendFragmentEvent(Event.Open)
    }

    private fun setActionBarTitle(@StringRes titleRes: Int) {
        supportActionBar!!.setTitle(titleRes)
    }

    private fun bindNavigation(navController: NavController, callback: OnBackPressedCallback) {
        val listener = OnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(
                this,
                callback,
                controller,
                destination,
                arguments
            )
        }
        navController.addOnDestinationChangedListener(listener)
    }

    private fun setupToolbar(navController: NavController, callback: OnBackPressedCallback) {
        toolbar = findViewById(R.id.toolbar)
        // The action bar must exist before bindNavigation runs. The destination listener can fire
        // at once for the current destination, and setActionBarTitle dereferences supportActionBar
        // with !!.
        setSupportActionBar(toolbar)

        // Routing the click through the dispatcher means the same enabled callback handles both
        // the toolbar arrow and system back.
        toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }
        bindNavigation(navController, callback)
    }

    companion object {
        private fun onNavigationClick(activity: AddressBookActivity, view: View) =
            activity.onBackPressedDispatcher.onBackPressed()


        private fun onDestinationChanged(
            activity: AddressBookActivity,
            callback: OnBackPressedCallback,
            navController: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {

            val showBackButton = when (destination.id) {
                R.id.addressbookFragment -> {
                    MessageLogger.log(activity) { "AddressBookFragment showing" }
                    activity.setActionBarTitle(R.string.title_address_book)
                    true
                }

                else -> false
            }
            // Any destination other than addressbookFragment disables the callback, which returns
            // back presses to default handling.
            callback.isEnabled = showBackButton
        }
    }
}
