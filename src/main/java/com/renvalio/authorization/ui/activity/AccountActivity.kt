/*
 * Hosts the account screens. On creation it lets the injected resolver pick the first screen from
 * the launching intent, keeps an optional follow-up intent in the view model, and finishes once
 * the view model emits a result event. A success event starts the stored intent, if there is one,
 * and returns RESULT_OK. A cancelled event returns RESULT_CANCELED. Intents delivered to the
 * running activity are routed again, and each listed destination change is logged with a fixed
 * message.
 */
package com.renvalio.authorization.ui.activity

import account.AccountViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import resources.R

@AndroidEntryPoint
class AccountActivity : AppCompatActivity(), () -> String {

  @Inject
  internal lateinit var intentNavigationResolver: IntentNavigationResolver

  private val tagProvider: () -> String = { logTag() }
  private val viewModel by viewModels<AccountViewModel>()

  /**
   * Returns "AccountActivity"; implementing () -> String lets the activity pass itself to
   * Logger.log.
   */
  override fun invoke(): String = tagProvider()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Placed ahead of super.onCreate and setContentView so that edge-to-edge is applied before any
    // content is attached.
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.global_activity_account)
    // Registered before the resolver sets the graph, so the listener also sees the first
    // destination.
    addDestinationListener()
    handleNavigationIntent(intent)
    restorePendingIntent(intent)
    // The observer follows the activity lifecycle, and every event ends in finish whatever its
    // kind.
    viewModel.activityResultEventData.observe(this) { result -> handleResultEvent(this, result) }
  }

  /**
   * Only navigation is resolved again here; the pending intent stored at creation is left
   * unchanged.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleNavigationIntent(intent)
  }

  private fun restorePendingIntent(intent: Intent) {
    // This is null when the extra is missing, and then a success event starts nothing.
    viewModel.pendingIntent = intent.getParcelableExtra("key.pending.intent")
  }

  private fun handleNavigationIntent(intent: Intent) {
    // findNavController needs the content view that holds nav_host_fragment, so this runs only
    // after setContentView.
    intentNavigationResolver.resolve(intent, Navigation.findNavController(this, R.id.nav_host_fragment))
  }

  private fun addDestinationListener() {
    Navigation.findNavController(this, R.id.nav_host_fragment)
      .addOnDestinationChangedListener { controller, destination, bundle ->
        onDestinationChanged(this, controller, destination, bundle)
      }
  }

  companion object {

    private fun logTag() = "AccountActivity"

    private fun handleResultEvent(activity: AccountActivity, event: Event) {
      when (event) {
        is Event.Success -> {
          // The follow-up intent is started before the result is set and the activity finishes.
          activity.viewModel.pendingIntent?.run { activity.startActivity(this) }
          activity.setResult(Activity.RESULT_OK)
        }
        is Event.Cancelled -> {
          activity.setResult(Activity.RESULT_CANCELED)
        }
      }
      activity.finish()
    }

    private fun onDestinationChanged(activity: AccountActivity, controller: NavController, destination: NavDestination, bundle: Bundle?) {
      // Destinations not listed here produce no log entry.
      when (destination.id) {
        R.id.loginFragment -> Logger.log(activity) { loginFragmentTag() }
        R.id.resetPasswordFragment -> Logger.log(activity) { resetPasswordFragmentTag() }
        R.id.forgotPasswordFragment -> Logger.log(activity) { forgotPasswordFragmentTag() }
        R.id.createAccountFragment -> Logger.log(activity) { createAccountFragmentTag() }
        R.id.challengeFragment -> Logger.log(activity) { challengeFragmentTag() }
        R.id.guestRegistrationFragment -> Logger.log(activity) { guestRegistrationFragmentTag() }
        R.id.resetPasswordEmailSentFragment -> Logger.log(activity) { resetPasswordEmailSentTag() }
        R.id.resetPasswordExpiredFragment -> Logger.log(activity) { resetPasswordExpiredTag() }
        R.id.resetPasswordSuccessFragment -> Logger.log(activity) { resetPasswordSuccessTag() }
      }
    }

    private fun loginFragmentTag() = "loginFragment showing"

    private fun resetPasswordFragmentTag() = "ResetPasswordFragment showing"

    private fun forgotPasswordFragmentTag() = "ForgotPasswordFragment showing"

    private fun createAccountFragmentTag() = "CreateAccountFragment showing"

    private fun challengeFragmentTag() = "ChallengeFragment showing"

    private fun guestRegistrationFragmentTag() = "GuestRegistrationFragment showing"

    private fun resetPasswordEmailSentTag() = "ResetPasswordEmailSentFragment showing"

    private fun resetPasswordExpiredTag() = "ResetPasswordExpiredFragment showing"

    private fun resetPasswordSuccessTag() = "ResetPasswordSuccessFragment showing"
  }
}
