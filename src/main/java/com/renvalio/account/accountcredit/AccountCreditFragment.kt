/*
 * Shows the account credit screen. On attach, the fragment builds an account component and injects
 * its fields. When the view is created, it hands the inflated layout, the view model and the
 * injected helpers to a CreditViews instance that drives the screen. Injection in onAttach must
 * run before the view model is first read, because the lazily created view model takes its factory
 * from an injected field. The CreditViews reference is held only between onViewCreated and
 * onDestroyView.
 */
package com.renvalio.account.accountcredit

import accountdi.AccountComponent
import accountdi.DaggerAccountComponent
import accountres.R
import accounttracking.AccountCreditTracker
import accountviewmodel.AccountCreditViewModel
import accountviews.CreditViews
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renvalio.account.BaseAccountFragment
import com.renvalio.di.AppComponent
import components.ComponentLookup
import configuration.AppConfiguration
import javax.inject.Inject
import keyboard.Keyboard
import money.MoneyFormatter
import viewmodel.ViewModelFactory

class AccountCreditFragment : BaseAccountFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var keyboard: Keyboard
    @Inject lateinit var moneyFormatter: MoneyFormatter
    @Inject lateinit var appConfiguration: AppConfiguration
    @Inject lateinit var accountCreditTracker: AccountCreditTracker

    /**
     * The view model is created lazily on first access, so viewModelFactory is read only then;
     * reading it before onAttach has injected it would throw for an uninitialized lateinit
     * property.
     */
    private val viewModel: AccountCreditViewModel by viewModels { viewModelFactory }
    private var creditViews: CreditViews? = null
    private lateinit var accountComponent: AccountComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.global_fragment_account_credit, container, false)
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView so the fragment's view is still available to the
        // keyboard.
        keyboard.hide(view)
        creditViews = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        creditViews = CreditViews(
            view = view,
            resources = resources,
            appConfiguration = appConfiguration,
            moneyFormatter = moneyFormatter,
            owner = viewLifecycleOwner,
            viewModel = viewModel,
            fragment = this,
            accountCreditTracker = accountCreditTracker
        )
    }

    private fun injectDependencies() {
        // The component is built only once per fragment instance, so a later attach reuses it and
        // only repeats the field injection.
        if (!::accountComponent.isInitialized) {
            accountComponent = DaggerAccountComponent
                .builder()
                .appComponent(
                    ComponentLookup.find(
                        requireContext().applicationContext as Application,
                        AppComponent::class.java
                    ) as AppComponent
                )
                .build()
        }

        accountComponent.inject(this)
    }

}
