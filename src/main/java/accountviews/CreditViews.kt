/*
 * Binds the account credit layout to AccountCreditViewModel. The constructor finds the views,
 * wires back and retry, logs a screen view and starts observing the credit state. Each state then
 * decides which of progress, content or error-with-retry shows, and fills in and tracks the shown
 * part.
 */
package accountviews

import accountres.R
import accounttracking.AccountCreditTracker
import accountviewmodel.AccountCreditViewModel
import accountviewmodel.AccountCreditViewModel.CreditState
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import configuration.AppConfiguration
import money.MoneyFormatter

/**
 * The account credit screen's views: the credit in the market's currency while the view model has
 * it, a progress bar while it loads, and an error with a retry when it could not be loaded.
 */
class CreditViews(
    view: View,
    private val resources: Resources,
    private val appConfiguration: AppConfiguration,
    private val moneyFormatter: MoneyFormatter,
    owner: LifecycleOwner,
    private val viewModel: AccountCreditViewModel,
    fragment: Fragment,
    private val accountCreditTracker: AccountCreditTracker,
) {
    private val progress: View = view.findViewById(R.id.account_credit_progress)
    private val content: View = view.findViewById(R.id.account_credit_content)
    private val amount: TextView = view.findViewById(R.id.account_credit_amount)
    private val currency: TextView = view.findViewById(R.id.account_credit_currency)
    private val error: TextView = view.findViewById(R.id.account_credit_error)
    private val retry: Button = view.findViewById(R.id.account_credit_retry)

    init {
        // Toolbar back goes through the activity's back dispatcher, so any registered back
        // callbacks still run.
        view.findViewById<Toolbar>(R.id.account_credit_toolbar).setNavigationOnClickListener {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Retry reloads through the view model, and the resulting Loading state hides the error
        // and retry again.
        retry.setOnClickListener { viewModel.loadCredit() }
        accountCreditTracker.trackScreenView()
        // LiveData delivers the current state once the owner is started, so the first show
        // normally sees the Loading set by the view model's init.
        viewModel.credit.observe(owner, ::show)
    }

    private fun show(state: CreditState) {
        progress.visibility = if (state is CreditState.Loading) View.VISIBLE else View.GONE
        content.visibility = if (state is CreditState.Loaded) View.VISIBLE else View.GONE
        error.visibility = if (state is CreditState.Error) View.VISIBLE else View.GONE
        // Retry is visible exactly when the error is.
        retry.visibility = error.visibility
        when (state) {
            is CreditState.Loaded -> {
                amount.text = moneyFormatter.format(state.amount)
                currency.text = appConfiguration.currencyCode
                // Tracking runs on every Loaded or Error delivery, so a new observation of the
                // same state logs it again.
                accountCreditTracker.trackCreditLoaded(true)
            }
            CreditState.Error -> {
                error.text = resources.getString(R.string.account_credit_error)
                accountCreditTracker.trackCreditLoaded(false)
            }
            // Loading needs nothing beyond the visibility set above.
            CreditState.Loading -> Unit
        }
    }
}
