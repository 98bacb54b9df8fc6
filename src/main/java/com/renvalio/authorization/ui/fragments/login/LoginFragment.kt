/*
 * Builds the account activity's first page in one of two shapes, chosen once per view from the
 * passwordless gate. One shape is the passwordless Compose screen alone. The other is the email
 * and password form stacked above a container that receives SocialButtonsFragment. As
 * SocialFragmentHost, the fragment gets the social buttons' UI state and turns Loading into the
 * form's busy flag. Every outcome arrives through the activity-scoped AccountViewModel's
 * connectResultData: success sends Event.Success to the activity, and failure shows the
 * login-failed text.
 */
package com.renvalio.authorization.ui.fragments.login

import account.AccountViewModel
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import app.R
import auth.ConnectResult
import auth.Credentials
import auth.passwordless.PasswordlessScreen
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.renvalio.authorization.ui.social.SocialButtonsFragment
import com.renvalio.authorization.ui.social.SocialFragmentHost
import state.SocialButtonsUiState
import com.renvalio.authorization.ui.activity.Event
import com.renvalio.authorization.ui.fragments.SignInField
import com.renvalio.authorization.ui.fragments.signIn
import theme.AppTheme
import theme.ThemeColors

/**
 * The account activity's first page: the passwordless sign-in where the gate allows it, else the
 * email and password form; both lead on to account creation. A sign-in ends the activity.
 */
class LoginFragment : Fragment(), SocialFragmentHost {

    private val accountViewModel by activityViewModels<AccountViewModel>()
    /**
     * Lives on the fragment, not in composition, so the observer in onViewCreated can write it and
     * the form reads it on the next recomposition.
     */
    private val error = mutableStateOf<String?>(null)
    /**
     * Set on the login press or while the social buttons report Loading, and cleared by any
     * result; while true the login button is disabled.
     */
    private val loading = mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val signIn = requireContext().signIn()
        // Read once when the view is created, so a change in the gate takes effect only when the
        // view is rebuilt.
        val passwordless = signIn.passwordlessGate.isPasswordlessEnabled
        val form = ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    if (passwordless) {
                        // The screen's own onBack sends Event.Success to the activity, the same
                        // event a sign-in sends.
                        PasswordlessScreen(
                            viewModel = viewModel { signIn.passwordlessViewModel(arguments) },
                            onNavigate = { id, args -> findNavController().navigate(id, args) },
                            onBack = { accountViewModel.sendActivityResultEvent(Event.Success) },
                        )
                    } else {
                        Surface(color = MaterialTheme.colorScheme.background) { PasswordLogin() }
                    }
                }
            }
        }
        // The passwordless shape has no container, so onViewCreated finds no
        // social_buttons_container and adds no child fragment.
        if (passwordless) return form
        // The email and password form offers the social providers' buttons under it, on the form's page colour.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The vertical layout is painted with ThemeColors picked by the system's night-mode
            // bit, so the area around the social buttons follows day or night.
            setBackgroundColor(ThemeColors((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES).background.toArgb())
            addView(form)
            // onViewCreated looks up this id both to tell the two shapes apart and to place
            // SocialButtonsFragment through the child fragment manager.
            addView(FragmentContainerView(requireContext()).apply { id = R.id.social_buttons_container })
        }
    }

    /** The social buttons' sign-in in progress keeps the form busy. */
    override fun renderUiState(uiState: SocialButtonsUiState) {
        // Any state other than Loading sets the flag to false.
        loading.value = uiState is SocialButtonsUiState.Loading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The savedInstanceState check stops a recreated page from adding a second
        // SocialButtonsFragment, because the fragment manager restores the first one itself.
        if (view.findViewById<View>(R.id.social_buttons_container) != null && savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.social_buttons_container, SocialButtonsFragment()).commit()
        }
        // Every result, success or failure, clears the busy flag first. A result already held by
        // the LiveData is delivered again as soon as a new view's observer starts.
        accountViewModel.connectResultData.observe(viewLifecycleOwner) { result ->
            loading.value = false
            when (result) {
                ConnectResult.Success -> accountViewModel.sendActivityResultEvent(Event.Success)
                is ConnectResult.Failure -> error.value = getString(R.string.login_failed)
            }
        }
    }

    @Composable
    private fun PasswordLogin() {
        // Remembered only in composition, so the typed email and password survive recomposition
        // but not the view being recreated.
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.login_or_signup), style = MaterialTheme.typography.titleLarge)
            SignInField(email, stringResource(R.string.passwordless_email_label), "login_email")
            SignInField(password, stringResource(R.string.login_password_label), "login_password", password = true)
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("login_error")) }
            // The button is enabled only when the form is not busy, the email has a non-space
            // character and the password is non-empty. It trims the email, sends the password as
            // typed, and the reply comes back through the observer.
            Button(
                onClick = {
                    error.value = null
                    loading.value = true
                    accountViewModel.onLogin(Credentials.LoginCredentials(email.value.trim(), password.value))
                },
                enabled = !loading.value && email.value.isNotBlank() && password.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().testTag("login_button"),
            ) { Text(stringResource(R.string.login_button)) }
            // Account creation is reached through the navigation graph's action from this page;
            // CreateAccountFragment then signs in with the new account by itself.
            TextButton(
                onClick = { findNavController().navigate(R.id.action_loginFragment_to_createAccountFragment) },
                modifier = Modifier.testTag("create_account_prompt"),
            ) { Text(stringResource(R.string.passwordless_create_account)) }
        }
    }
}
