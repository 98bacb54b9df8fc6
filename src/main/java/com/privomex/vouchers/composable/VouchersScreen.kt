/*
 * Draws a vouchers screen: a top-level entry wraps the theme and a surface, and VouchersScreen
 * collects state from a Hilt view model and hands it to the stateless VouchersContent.
 * VouchersContent picks a layout from the account credit state: an error view, or a scrolling
 * column with an optional log-in card, a credit card and a redemption section. User actions travel
 * back up as callbacks that end in view model methods. The log-in and create-account paths first
 * walk up to the hosting AppCompatActivity. A Success redemption state hides the keyboard, shows a
 * toast and tells the view model the toast was handled, while RedemptionSection keeps the typed
 * code and focus state locally.
 */
package com.privomex.vouchers.composable

import android.content.ContextWrapper
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ClearTextAction
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.FieldState2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieTextInput
import com.privomex.pie.components.PieToastHost
import com.privomex.pie.components.AccessibleText
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.WidthMode
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.components.rememberPieToastHostState
import com.privomex.pie.utils.Action
import kotlinx.coroutines.launch
import theme.PieTheme
import theme.JetAppTheme
import text.resolveText
import vouchers.AccountCreditState
import vouchers.AllCategoriesViewModel
import auth2.AuthState
import vouchers.ErrorType
import vouchers.R
import vouchers.RedemptionUiState
import vouchers.RestaurantsPayload
import accessibility.R as AccessibilityR
import design.R as DesignR
import icons.R as IconsR

/**
 * Renders the screen body from one RestaurantsPayload with no state of its own. The accountCredit
 * state selects the layout: Error shows ErrorView with a title, subtitle and image chosen by error
 * type. Loading and Loaded share one scrolling layout, and loading is shown through placeholders
 * inside AccountCreditCard. Every user action is passed out through the callback parameters.
 */
@Composable
fun VouchersContent(
    vouchersScreenUiState: RestaurantsPayload,
    onRedeemButtonClick: (String) -> Unit,
    onErrorButtonClick: () -> Unit,
    onLogInButtonClick: () -> Unit,
    onCreateAccountButtonClick: () -> Unit,
    onTrailingIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    when (vouchersScreenUiState.accountCredit) {
        is AccountCreditState.Error -> {
            // These vals are declared without values and assigned in each branch of the when
            // below, so the compiler accepts them only while that when covers every ErrorType;
            // adding an error type needs a new branch here.
            val titleRes: Int
            val subtitleRes: Int
            val iconRes: Int
            when (vouchersScreenUiState.accountCredit.error) {
                ErrorType.Generic -> {
                    titleRes = R.string.vouchers_error_view_title_text
                    subtitleRes = R.string.vouchers_error_view_subtitle_text
                    iconRes = DesignR.drawable.img_pie_something_went_wrong_2_large
                }

                ErrorType.Connection -> {
                    titleRes = R.string.vouchers_error_connection_title_text
                    subtitleRes = R.string.vouchers_error_connection_subtitle_text
                    iconRes = DesignR.drawable.img_pie_app_down_1_large
                }
            }
            ErrorView(
                titleRes = titleRes,
                subtitleRes = subtitleRes,
                modifier = modifier,
                iconRes = iconRes,
                onClickButton = onErrorButtonClick,
            )
        }

        // Loading is grouped with Loaded, so the log-in card and redemption field already appear
        // while the balance is still loading.
        AccountCreditState.Loading, is AccountCreditState.Loaded -> {
            Column(
                modifier = modifier.verticalScroll(rememberScrollState())
            ) {

                // The log-in card and its 24dp gap appear only for LoggedOut; any other auth state
                // goes straight to the credit card.
                if (vouchersScreenUiState.authState is AuthState.LoggedOut) {
                    LogInCard(
                        onLogInButtonClick = onLogInButtonClick,
                        onCreateAccountButtonClick = onCreateAccountButtonClick,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }

                AccountCreditCard(
                    accountCreditUiState = vouchersScreenUiState.accountCredit,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The auth state is passed down because it decides whether the code field and
                // redeem button are enabled.
                RedemptionSection(
                    redemptionState = vouchersScreenUiState.redemptionState,
                    authState = vouchersScreenUiState.authState,
                    onRedeemButtonClick = onRedeemButtonClick,
                    onTrailingIconClick = onTrailingIconClick
                )

            }
        }
    }
}

/**
 * Binds the view model to the UI. Without an argument the view model comes from hiltViewModel,
 * which scopes it to the nearest view model store owner. It is private and reached only through
 * VouchersScreenTopLevel.
 */
@Composable
private fun VouchersScreen(viewModel: AllCategoriesViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED and
    // resumes when it returns, so state changes while the screen is stopped are seen only on
    // return.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val toastHostState = rememberPieToastHostState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The dispatcher is null when no owner is provided, and the safe call in onClick then makes
    // the back arrow do nothing.
    val toolbarBackPress = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold (
        contentWindowInsets = WindowInsets.safeDrawing,
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PieTopAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    action = Action(
                        label = stringResource(DesignR.string.jet_toolbar_navigation_back_description),
                        onClick = { toolbarBackPress?.onBackPressed() },
                    )
                ),
                content = TopBarContent.TitleContent.RegularTitle(title = stringResource(id = R.string.vouchers_top_bar_title))
            )
        },
        snackbarHost = {
            PieToastHost(hostState = toastHostState)
        }
    ) { paddingValues ->
        VouchersContent(
            vouchersScreenUiState = viewState,
            onRedeemButtonClick = viewModel::onRedeemClick,
            onErrorButtonClick = viewModel::onErrorButtonClick,
            onLogInButtonClick = {
                // Walk up the context wrappers until the hosting activity is found
                var activityContext = context
                while (activityContext is ContextWrapper && activityContext !is AppCompatActivity) {
                    activityContext = activityContext.baseContext
                }
                if (activityContext !is AppCompatActivity) {
                    // The loop stops at the first AppCompatActivity or at a context that is not a
                    // ContextWrapper. The second case means no activity was found, and the view
                    // model call is never reached.
                    throw IllegalStateException("Expected an activity context but instead found: $activityContext")
                }
                viewModel.onLogInButtonClick(activityContext)
            },
            onCreateAccountButtonClick = {
                var activityContext = context
                while (activityContext is ContextWrapper && activityContext !is AppCompatActivity) {
                    // The create-account path repeats the same walk as the log-in path, so a
                    // change to how the activity is found must be made in both places.
                    activityContext = activityContext.baseContext
                }
                if (activityContext !is AppCompatActivity) {
                    throw IllegalStateException("Expected an activity context but instead found: $activityContext")
                }
                viewModel.onCreateAccountButtonClick(activityContext)
            },
            onTrailingIconClick = viewModel::onTrailingIconClick,
            modifier = Modifier
                .fillMaxHeight()
                .padding(paddingValues)
                .padding(PaddingValues(horizontal = 16.dp, vertical = 24.dp))
        )
        // This check runs on every recomposition of the scaffold content, so the keyboard hide
        // call repeats for as long as the state stays Success.
        if (viewState.redemptionState is RedemptionUiState.Success) {
            LocalSoftwareKeyboardController.current?.hide()
            // The toast text is formatted with the currency carried by the Success state and read
            // at composition time, before the effect captures it.
            val successMessage = stringResource(
                R.string.vouchers_successful_redemption_text,
                (viewState.redemptionState as RedemptionUiState.Success).currency
            )
            // Keyed on Unit, this effect runs once each time the Success branch enters
            // composition. It runs again only if the state leaves Success and later returns to it.
            LaunchedEffect(Unit) {
                // The toast runs in the screen-level scope rather than the effect's own scope. It
                // is therefore not cancelled when the state moves off Success and this branch
                // leaves composition.
                coroutineScope.launch {
                    toastHostState.showToast(message = successMessage)
                }
                // This is called straight after the toast coroutine is launched, without waiting
                // for the toast to finish.
                viewModel.onSuccessToastShown()
            }
        }
    }
}

/**
 * Public entry point that applies PieTheme and a Surface around the view-model-backed screen, so
 * callers need no view model or theme setup.
 */
@Composable
fun VouchersScreenTopLevel(modifier: Modifier = Modifier) {
    PieTheme {
        Surface(modifier = modifier) {
            VouchersScreen()
        }
    }
}

/**
 * Shows the balance card. Loaded supplies the balance string, and Loading draws shimmer
 * placeholders over every text and the image.
 */
@Composable
fun AccountCreditCard(accountCreditUiState: AccountCreditState, modifier: Modifier = Modifier) {
   // Any state other than Loaded shows the fixed text, and during Loading its width gives the
   // shimmer box a realistic size. An Error state passed here would show that text with no
   // shimmer, but VouchersContent only passes Loading or Loaded.
   val gbpBalance = if (accountCreditUiState is AccountCreditState.Loaded) {
        accountCreditUiState.balance
    } else {
        "£00.00"
    }

    Card (
        modifier = modifier,
        shape = JetAppTheme.shapes.medium,
        backgroundColor = JetAppTheme.colors.surfacePrimaryContrast,
        contentColor = JetAppTheme.colors.contentPrimary,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only Loading turns the placeholders on; Loaded and any other state show plain
            // content.
            val isLoading = accountCreditUiState is AccountCreditState.Loading

            Row(verticalAlignment = Alignment.CenterVertically) {
                // While loading, a 4dp gap separates the title and balance shimmer boxes, which
                // would otherwise touch. Loaded content uses no gap.
                Column(verticalArrangement = Arrangement.spacedBy(if (isLoading) 4.dp else 0.dp)) {
                    Text(
                        text = stringResource(id = R.string.vouchers_account_credit_card_title),
                        modifier = Modifier.placeholder(
                            visible = isLoading,
                            color = JetAppTheme.colors.placeholderBackground,
                            shape = JetAppTheme.shapes.small,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                        style = JetAppTheme.typography.heading,
                    )

                    Text(
                        text = gbpBalance,
                        modifier = Modifier.placeholder(
                            visible = isLoading,
                            color = JetAppTheme.colors.placeholderBackground,
                            shape = JetAppTheme.shapes.small,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                        color = JetAppTheme.colors.contentBrand,
                        style = JetAppTheme.typography.display,
                    )
                }

                // This column takes the remaining row width so that Alignment.End pushes the 64dp
                // image to the card's right edge.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(DesignR.drawable.img_pie_account_credit_small),
                        contentDescription = null,
                        modifier = Modifier
                            .size(64.dp)
                            .align(Alignment.End)
                            .placeholder(
                                visible = isLoading,
                                color = JetAppTheme.colors.placeholderBackground,
                                shape = JetAppTheme.shapes.small,
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                    )
                }
            }

            // The explanatory line sits below the title row and shimmers while loading, like the
            // other parts.
            Row {
                Text(
                    text = stringResource(R.string.vouchers_account_credit_card_text),
                    modifier = Modifier.placeholder(
                        visible = isLoading,
                        color = JetAppTheme.colors.placeholderBackground,
                        shape = JetAppTheme.shapes.small,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                    style = JetAppTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Centred error layout with an image, a title, a subtitle and a full-width retry button whose
 * label is fixed whatever error is shown. The icon default is used only when a caller omits it;
 * VouchersContent always passes one.
 */
@Composable
fun ErrorView(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = IconsR.drawable.ic_jet_no_internet,
    onClickButton: () -> Unit,
) {
    // The column scrolls vertically, so the image, texts and button stay reachable on short
    // screens.
    Column(modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally){
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.height(140.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(text = stringResource(id = titleRes), style = JetAppTheme.typography.heading)

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = subtitleRes),
            textAlign = TextAlign.Center,
            style = JetAppTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(16.dp))

        PieButton(
            label = stringResource(id = R.string.vouchers_error_view_button_text),
            onClick = { onClickButton() },
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize2.SmallExpressive,
            widthMode = WidthMode.Fluid
        )
    }

}

/**
 * Card with two stacked buttons for signing in or creating an account; each button only forwards
 * its click to the matching callback.
 */
@Composable
fun LogInCard(
    onLogInButtonClick: () -> Unit,
    onCreateAccountButtonClick: () -> Unit,
    modifier: Modifier = Modifier,

) {
    Card(
        modifier,
        shape = JetAppTheme.shapes.medium,
        backgroundColor = JetAppTheme.colors.surfaceSubtle,
        contentColor = JetAppTheme.colors.contentPrimary,
    ) {
        ConstraintLayout(Modifier.fillMaxSize().padding(16.dp)) {
            // Only vertical links are set: log-in sits at the parent top and create-account below
            // it. Neither has a horizontal constraint.
            val (logInButton, createAccountButton) = createRefs()
            Button(
                onClick = onLogInButtonClick,
                modifier = Modifier.constrainAs(logInButton) { top.linkTo(parent.top) },
            ) {
                Text(stringResource(R.string.vouchers_log_in_button_text))
            }
            Button(
                onClick = onCreateAccountButtonClick,
                modifier = Modifier.constrainAs(createAccountButton) { top.linkTo(logInButton.bottom) },
            ) {
                Text(stringResource(R.string.vouchers_create_account_button_text))
            }
        }
    }
}

/**
 * Code entry field plus a redeem button. The typed text, a counter used as a key and the focus
 * flag are kept locally, while the redemption and auth states come from the caller.
 */
@Composable
fun RedemptionSection(
    redemptionState: RedemptionUiState,
    authState: AuthState,
    onRedeemButtonClick: (String) -> Unit,
    onTrailingIconClick: () -> Unit,
) {
    var redeemCodeText by remember { mutableStateOf("") }
    // The field keeps its own text and takes value only when it is first composed, so a success
    // bumps this to compose a fresh, empty field.
    var clearedFields by remember { mutableStateOf(0) }
    // The error text is resolved only for Failure and is passed to the field's error state below.
    val errorMessage = if (redemptionState is RedemptionUiState.Failure) {
        resolveText(redemptionState.message)
    } else {
        ""
    }
    // Updated by the field's onFocusChanged and used to show the redeem button only while the
    // field has focus.
    var redeemFieldFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val localFocusManager = LocalFocusManager.current

    // The effect restarts whenever redemptionState changes by equality, including on first
    // composition. Failure moves focus to the field, so the error and the button both show.
    // Success clears the text and bumps the key, but a Success equal to the previous one does not
    // restart it.
    LaunchedEffect(redemptionState) {
        when (redemptionState) {
            is RedemptionUiState.Failure -> focusRequester.requestFocus()
            is RedemptionUiState.Success -> {
                redeemCodeText = ""
                clearedFields++
            }
            else -> Unit
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Because the field and its modifiers are rebuilt inside this key block, the focus
        // requester and focus listener attach to each new field instance.
        key(clearedFields) {
            PieTextInput(
                value = redeemCodeText,
                label = AccessibleText.Text(stringResource(R.string.vouchers_redeem_code_label_text)),
                onValueChange = {
                    redeemCodeText = it
                    // Clearing the field counts as a tap on the trailing icon
                    if (redeemCodeText.isEmpty()) {
                        onTrailingIconClick()
                    }
                },
                modifier = Modifier
                    .onFocusChanged { redeemFieldFocused = it.isFocused }
                    .focusRequester(focusRequester),
                placeholder = stringResource(R.string.vouchers_redeem_code_hint_text),
                clearTextAction = ClearTextAction(stringResource(AccessibilityR.string.accessibility_clear_text))
                    .takeIf { redeemCodeText.isNotEmpty() },
                fieldState = if (redemptionState is RedemptionUiState.Failure) {
                    FieldState2.ErrorState(errorMessage)
                } else if (authState is AuthState.LoggedIn) {
                    FieldState2.EnabledState
                } else {
                    FieldState2.DisabledState
                },
            )
        }

        // The button exists only while the field is focused. Its click clears focus, so the button
        // disappears right after a code is submitted.
        if (redeemFieldFocused) {
            PieButton(
                label = stringResource(R.string.vouchers_redeem_code_button_text),
                onClick = {
                    onRedeemButtonClick(redeemCodeText)
                    localFocusManager.clearFocus()
                },
                variant = ButtonVariant2.Primary,
                size = ButtonSize2.Medium,
                controlState = if (
                    authState is AuthState.LoggedIn &&
                    redemptionState !is RedemptionUiState.Failure &&
                    redeemCodeText.isNotEmpty()
                ) {
                    // Enabling needs all three conditions. For example, LoggedIn with text "ABC"
                    // during a Failure stays disabled, because typing here never changes
                    // redemptionState.
                    ControlState.Enabled
                } else {
                    ControlState.Disabled
                },
                modifier = Modifier.fillMaxWidth(),
                widthMode = WidthMode.Fluid
            )
        }
    }
}
