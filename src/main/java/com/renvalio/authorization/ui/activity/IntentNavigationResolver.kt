/*
 * Chooses where the account flow starts, based on the extras of an incoming intent. resolve tests
 * the keys in a fixed order and acts only on the first one present. It either sets the navigation
 * graph at its start, sometimes with arguments, or sets the graph and then follows a global
 * action. Most branches then empty the intent's extras, so resolving the same intent again finds
 * none of the keys and falls to the default graph. Two injected feature flags decide whether guest
 * registration and the informative-login arguments are used.
 */
package com.renvalio.authorization.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import guest.GuestRegistrationFeature
import javax.inject.Inject
import logging.Logger
import solmelix.SolmeLixFeatures
import resources.R

internal class IntentNavigationResolver @Inject constructor(
  private val featureGuestRegistration: GuestRegistrationFeature,
  private val featureSolmeLix: SolmeLixFeatures,
) : () -> String {

  private val nameProvider: () -> String = { resolverName() }

  /**
   * Returns the fixed name, so the resolver can pass itself to Logger.log.
   */
  override fun invoke(): String = nameProvider()

  fun resolve(intent: Intent, navController: NavController) {
    val extras = intent.extras
    // Order matters here. An intent carrying both key.informative.login and
    // key.create.guest_account is handled by the informative branch, which folds the guest key
    // into a flag.
    when {
      extras == null -> {
        Logger.log(this) { defaultLoginMessage() }
        navController.setGraph(R.navigation.nav_graph)
      }

      extras.containsKey("key.informative.login") -> {
        // True only when the guest extra is present and the guest feature is on.
        val isGuestEnabled =
          extras.containsKey("key.create.guest_account") && featureGuestRegistration.isFeatureEnabled
        // With this feature on, guest access becomes a start argument of the graph instead of a
        // navigation.
        if (featureSolmeLix.isSolmeLixEnabled) {
          val args = Bundle().apply {
            putBoolean("INTENT_EXTRA_IS_GUEST_ENABLED", isGuestEnabled)
            putBoolean("INTENT_EXTRA_IS_CONDENSED_INFORMATIVE_LOGIN_ENABLED", featureSolmeLix.isCondensedFlowEnabled)
            putBoolean("INTENT_EXTRA_IS_EXPANDED_INFORMATIVE_LOGIN_ENABLED", featureSolmeLix.isExtendedFlowEnabled)
          }
          navController.setGraph(R.navigation.nav_graph, args)
        } else if (isGuestEnabled) {
          navigateTo(navController, R.id.action_global_createGuestAccountFragment)
        } else {
          navController.setGraph(R.navigation.nav_graph)
        }
        intent.replaceExtras(Bundle.EMPTY)
      }

      extras.containsKey("key.login") -> {
        navController.setGraph(R.navigation.nav_graph)
        intent.replaceExtras(Bundle.EMPTY)
      }

      extras.containsKey("key.change.password") -> {
        val args = Bundle().apply {
          putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", extras.getString("key.change.password"))
        }
        navigateTo(navController, R.id.action_global_resetPasswordFragmentExpired, args)
        intent.replaceExtras(Bundle.EMPTY)
      }

      extras.containsKey("key.create.account") -> {
        intent.replaceExtras(Bundle.EMPTY)
        navigateTo(navController, R.id.action_global_createAccountFragment)
      }

      extras.containsKey("key.create.guest_account") -> {
        // Only the guest key is removed, and the remaining extras are written back to the intent.
        extras.remove("key.create.guest_account")
        intent.replaceExtras(extras)
        if (featureGuestRegistration.isFeatureEnabled) {
          navigateTo(navController, R.id.action_global_createGuestAccountFragment)
        } else {
          navController.setGraph(R.navigation.nav_graph)
        }
      }

      extras.containsKey("key.reset.password") -> {
        val args = Bundle().apply {
          putString("INTENT_EXTRA_PRE_FILL_EMAIL", extras.getString("key.reset.password"))
        }
        navigateTo(navController, R.id.action_global_resetPasswordFragment, args)
        intent.replaceExtras(Bundle.EMPTY)
      }

      extras.containsKey("key.create.delete") -> {
        intent.replaceExtras(Bundle.EMPTY)
        navigateTo(navController, R.id.action_global_deleteAccountFragment)
      }

      else -> navController.setGraph(R.navigation.nav_graph)
    }
  }

  /**
   * The graph is set before navigating because the global action id is resolved against the
   * current graph.
   */
  private fun navigateTo(navController: NavController, id: Int, args: Bundle? = null) {
    navController.setGraph(R.navigation.nav_graph)
    navController.navigate(id, args)
  }

  private fun resolverName() = "IntentNavigationResolver"

  private fun defaultLoginMessage() = "Bundle is null. Landing on the default LoginFragment."
}
