/*
 * Shows the Facebook and Google sign-in buttons for the providers that have a login delegate, and
 * routes their results into the account flow. The fragment observes three streams from a
 * SocialViewModel scoped to the activity. The delegates decide which buttons are visible, and the
 * result events drive snackbars, logging and the hand-off to AccountViewModel. UI states are
 * passed on to the parent fragment, which onAttach requires to be a SocialFragmentHost. Button
 * clicks and activity results go back into the same view model.
 */
package com.renvalio.authorization.ui.social

import account.AccountViewModel
import account.tag
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.renvalio.authorization.ui.social.vm.SocialViewModel
import dagger.hilt.android.AndroidEntryPoint
import logging.AccountLog
import state.SocialButtonsUiState
import kotlinx.coroutines.launch
import events.ConsumableEvent
import design.showStyled
import sociallogin.IdentityProvider
import auth.passwordless.LoginResult
import social.SocialDelegate as SocialLoginDelegate
import resources.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
class SocialButtonsFragment : Hilt_SocialButtonsFragment() {

    /**
     * Scoped to the activity through ownerProducer, so other fragments of the same activity share
     * this instance, and it outlives this fragment's view.
     */
    private val socialViewModel: SocialViewModel by viewModels(ownerProducer = { requireActivity() })
    private val authViewModel: AccountViewModel by activityViewModels()
    /**
     * A provider that has no entry here gets no button, even if a delegate exists for it.
     */
    private val providerButtonIds = mapOf(
        IdentityProvider.FACEBOOK to R.id.buttonFacebook,
        IdentityProvider.GOOGLE to R.id.buttonGoogle
    )

    /**
     * Shows the button of each mapped provider that has a delegate and hides the rest. For
     * example, delegates for GOOGLE alone leave buttonGoogle visible, buttonFacebook gone and the
     * divider visible. A button view that is not found is skipped by the safe call.
     */
    private fun bindProviderButtons(view: View, socialLoginDelegates: Map<IdentityProvider, SocialLoginDelegate>) {
        val divider = view.findViewById<Group>(R.id.divider)

        providerButtonIds.forEach { providerButton ->
            if (socialLoginDelegates.containsKey(providerButton.key)) {
                view.findViewById<View?>(providerButton.value)?.apply {
                    // getValue cannot throw here because containsKey was checked just above.
                    setOnClickListener { connectProvider(socialLoginDelegates.getValue(providerButton.key)) }
                    visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    AccountLog.log(tag(), "Social Provider Enabled", "type: ${providerButton.key}")
                }
            } else {
                view.findViewById<View?>(providerButton.value)?.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.global_social_buttons, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Checked up front so that the cast in dispatchUiState cannot fail later.
        require(parentFragment is SocialFragmentHost) {
            "The parent should be a host so it can display loading states"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to the view lifecycle, so they stop with the view and are
        // registered again when a new view is created.
        socialViewModel.socialLoginResultEvent.observe(viewLifecycleOwner) { handleLoginResult(view, it) }
        socialViewModel.socialLoginDelegatesData.observe(viewLifecycleOwner) { bindProviderButtons(view, it) }
        socialViewModel.socialButtonsUiStateData.observe(viewLifecycleOwner) { dispatchUiState(it) }
    }

    private fun dispatchUiState(uiState: SocialButtonsUiState) {
        // Relies on the onAttach check that the parent implements SocialFragmentHost.
        val host = parentFragment as SocialFragmentHost
        host.renderUiState(uiState)
    }

    private fun connectProvider(delegate: SocialLoginDelegate) {
        socialViewModel.connectToSocialLoginProvider(this, delegate)
    }

    private fun handleLoginResult(view: View, event: ConsumableEvent<LoginResult>?) {
        // A null event or null content falls to the else branch and does nothing.
        when (val result = event?.getContentIfNotHandled()) {
            is LoginResult.Failure -> {
                showConnectionError(view, result.provider)
                AccountLog.log(tag(), "Connection Error", "type: ${result.provider}, error: ${result.error}")
                // Only Failure logs the error detail. The return just leaves the when, which every
                // other branch also does.
                return
            }
            is LoginResult.Error -> {
                showConnectionError(view, result.provider)
            }
            is LoginResult.NeedEmail -> {
                showEmailError(view, result)
            }
            is LoginResult.SocialLoginSuccessResult -> {
                AccountLog.log(tag(), "Social Provider Connected", "type: ${result.provider}")
                authViewModel.onSocialLogin(result)
            }
            else -> return
        }
    }

    private fun showConnectionError(view: View, provider: IdentityProvider) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Because this when is used as a value it must be exhaustive, so any new
            // IdentityProvider value needs its own message here.
            val stringRes = when (provider) {
                IdentityProvider.FACEBOOK -> R.string.auth_social_facebook_error_login
                IdentityProvider.GOOGLE -> R.string.auth_social_google_error_login
            }
            val snackbar = Snackbar.make(view, stringRes, Snackbar.LENGTH_LONG)
            snackbar.showStyled()
        }
    }

    private fun showEmailError(view: View, result: LoginResult.NeedEmail) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only Facebook gets a snackbar for a missing email, but every provider is still
            // logged.
            if (result.provider == IdentityProvider.FACEBOOK) {
                val snackbar = Snackbar.make(view, R.string.auth_snackbar_facebook_no_email_error, Snackbar.LENGTH_LONG)
                snackbar.showStyled()
            }
            AccountLog.log(tag(), "Social Provider Need Email", "type: ${result.provider}")
        }
    }

    /**
     * Every activity result that reaches this fragment is logged and passed unfiltered to the view
     * model. No request code is checked here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AccountLog.log(tag(), "On Social Provider Activity Result", "data: $data")

        socialViewModel.onActivityResult(requestCode, resultCode, data)
    }
}
