/*
 * Builds the passwordless login screen in Compose. PasswordlessScreen hosts a Scaffold holding the
 * app bar, the toast host and the login form, and sends each one-off view-model event through
 * handleEvent, which either calls a navigation callback or shows a toast. PasswordlessLogin keeps
 * the typed email in saveable local state and hands it to the view model only when submitting,
 * verifying or creating an account. UI state and social-login delegates are read from view-model
 * flows, and the delegates are generated once when the screen enters composition.
 */
package auth.passwordless

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.legal.LegalFooter
import app.legal.LegalFooterType
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.TopBarComponent.AppBar.RegularAppBar
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.pie2.utils.Action
import events.ObserveAsEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.PieTokens
import authresources.R as AuthR
import toolbar.R as ToolbarR

@Composable
@Suppress("LongMethod", "CyclomaticComplexNestedLoop")
fun PasswordlessScreen(
    modifier: Modifier = Modifier,
    viewModel: PasswordlessViewModel = hiltViewModel(),
    onNavigate: (id: Int, bundle: Bundle?) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    // The scope is tied to this composition, so a toast still in progress is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    val toastHostState = rememberPieToastHostState()
    val containerColor = PieTokens.colors.background
    val contentModifier = modifier
        .fillMaxSize()

    val events = viewModel.event
    // Messages are resolved here because handleEvent and showToastError are not composable and
    // cannot call stringResource themselves.
    val facebookNotConnected = stringResource(app.R.string.auth_social_facebook_error_login)
    val facebookNotEmail = stringResource(app.R.string.auth_snackbar_facebook_no_email_error)
    val googleNotConnected = stringResource(app.R.string.auth_social_google_error_login)
    val message = stringResource(R.string.passwordless_something_went_wrong)

    // Lookups into this map go by equality against the received event, so a social error only
    // finds its text if it equals one of these three keys; a missed lookup in handleEvent throws
    // NullPointerException through the !! operator.
    val mappedError = mapOf(
        FacebookNotConnected to facebookNotConnected,
        FacebookNotAuthorized to facebookNotEmail,
        GoogleNotConnected to googleNotConnected,
    )

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.generateSocialLoginDelegates()
    }

    // Every event emitted by the view model is passed to handleEvent together with the callbacks,
    // messages and toast state captured above.
    ObserveAsEvents(events) { event ->
        handleEvent(onNavigate, onBack, event, mappedError, scope, toastHostState, message)
    }

    // The insets are zeroed, so the padding handed to the form comes only from the app bar and the
    // toast host.
    Scaffold(
        modifier = contentModifier,
        topBar = {
            PasswordlessAppBar()
        },
        snackbarHost = {
            PasswordlessSnackBarHost(toastHostState)
        },
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(0),
    ) { paddingValues ->
        PasswordlessLogin(
            viewModel = viewModel,
            modifier = Modifier.padding(paddingValues),
        )
    }
}

/**
 * Handles the navigation flow based on the passed in `event`
 *
 * @param navigate Callback to navigate to other locations (ie fragment pages, dialogs, etc)
 * @param goBack Callback to go back to other screen
 * @param event Event to be handled through this flow
 */
private fun handleEvent(
    navigate: (id: Int, bundle: Bundle?) -> Unit,
    goBack: () -> Unit,
    event: Event,
    facebookMessages: Map<Event, String>,
    scope: CoroutineScope,
    toastHostState: PieToastHostState,
    message: String,
) {
    // MfaRequired forwards event.mfaToken as the navigation bundle, and CreateAccountRequest
    // passes no arguments. A successful social login goes back instead of navigating forward, and
    // GenericError uses the shared fallback message rather than the map.
    when (event) {
        is CreateAccountRequest -> navigate(
            R.id.action_loginFragment_to_createAccountFragment,
            null,
        )
        is MfaRequired -> navigate(
            R.id.action_loginFragment_to_mfaFragment,
            event.mfaToken,
        )

        is Event.SocialLoginSuccess -> goBack.invoke()

        is Event.GenericError -> {
            showToastError(scope, toastHostState, message)
        }

        is FacebookNotAuthorized -> {
            // The event object itself is the map key, so the message shown follows from which key
            // it equals.
            showToastError(scope, toastHostState, facebookMessages[event]!!)
        }

        is FacebookNotConnected -> {
            showToastError(scope, toastHostState, facebookMessages[event]!!)
        }

        is GoogleNotConnected -> showToastError(scope, toastHostState, facebookMessages[event]!!)
    }
}

private fun showToastError(scope: CoroutineScope, toastHostState: PieToastHostState, message: String) {
    // The toast is shown inside a launched coroutine, so handleEvent returns at once instead of
    // waiting for the toast to finish.
    scope.launch {
        toastHostState.showToast(
            message = message,
            duration = SnackbarDuration.Short,
        )
    }
}

@Composable
fun PasswordlessSnackBarHost(hostState: PieToastHostState) {
    // The bottom padding lifts the toast above the screen edge, and the test tag lets UI tests
    // locate the toast host.
    PieToastHost(
        hostState = hostState,
        modifier = Modifier
            .padding(bottom = PieTokens.spacings.large)
            .testTag("toast_tag"),
    )
}

@Composable
private fun PasswordlessAppBar() {
    // The context is read during composition because the onClick lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The back action finishes the whole hosting activity rather than calling onBack.
    pieAppBar(
        modifier = Modifier.testTag("tool_bar_tag"),
        action = NavigationAction.Back(
            action = Action(
                label = stringResource(ToolbarR.string.jet_toolbar_navigation_back_description),
                onClick = { context.finishHostActivity() },
            ),
        ),
        mode = RegularAppBar(stringResource(R.string.login_or_signup)),
        windowInsets = WindowInsets(0),
    )
}

@Composable
@Suppress("LongParameterList")
private fun PasswordlessLogin(
    viewModel: PasswordlessViewModel,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    val maxContentWidth = dimensionResource(id = AuthR.dimen.authentication_content_max_width)
    // rememberSaveable keeps the email across configuration changes. The view model never holds it
    // between calls and only receives it as an argument.
    val emailState = rememberSaveable { mutableStateOf("") }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val socialDelegates by viewModel.socialLoginDelegates.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = PieTokens.spacings.medium)
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = maxContentWidth)
                .padding(vertical = PieTokens.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The condensed informative header is composed only while the view model's flag is
            // true.
            if (viewModel.isCondensedInformativeLoginEnabled) {
                CondensedInformativeLogin(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = PieTokens.spacings.small),
                )
            }

            SocialButtons(
                socialLoginDelegates = socialDelegates,
                initiateSocialLogin = viewModel::initiateSocialLogin,
                onSocialLoginStarted = viewModel::onSocialLoginStarted,
                state = uiState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = PieTokens.spacings.small,
                        bottom = PieTokens.spacings.small,
                    ),
            )

            // Each keystroke first stores the new text, then tells the view model the user typed
            // and clears its state. Submitting validates the stored email, while verifying clears
            // focus before requesting a code for it.
            PasswordlessInput(
                state = uiState,
                modifier = Modifier.padding(
                    bottom = PieTokens.spacings.small,
                ),
                onSubmit = {
                    viewModel.validateEmail(emailState.value)
                },
                onEmailChanged = {
                    emailState.value = it
                    viewModel.userTypedEmail()
                    viewModel.clearState()
                },
                onVerify = {
                    focusManager.clearFocus()
                    viewModel.getVerificationCode(emailState.value)
                },
            )

            // Focus is cleared before delegating, so the keyboard is dismissed when account
            // creation starts with the current email.
            CreateAccountPrompt(
                modifier = Modifier.padding(top = PieTokens.spacings.medium),
                onCreateAccount = {
                    focusManager.clearFocus()
                    viewModel.createAccount(emailState.value)
                },
            )

            // The intent filter scheme is read from the view model on each recomposition of this
            // block.
            LegalFooter(
                type = LegalFooterType.Login,
                intentFilterScheme = viewModel.getIntentFilterSchemeString(),
                modifier = Modifier.padding(top = PieTokens.spacings.medium),
            )
        }
    }
}

// Unwraps the context chain until the hosting activity is found and finishes it.
private fun Context.finishHostActivity() {
    var context = this
    // Example: if the Compose context is a ContextThemeWrapper around an Activity, the first pass
    // is not an Activity, so the loop moves to its baseContext, finds the Activity, finishes it
    // and returns.
    while (context is ContextWrapper) {
        if (context is Activity) {
            context.finish()
            return
        }
        context = context.baseContext
    }
    // This is reached when the chain ends in a context that is not a ContextWrapper before any
    // Activity is found. The message reports that last context.
    throw IllegalStateException("Expected an activity context but instead found: $context")
}
