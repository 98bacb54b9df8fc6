/*
 * Shows the MitID consent step and turns the view model's state into navigation or a flow result.
 * Tapping consent calls the view model. Its state then drives one effect: a redirect state
 * navigates to the encoded URL route, and a failure, timeout or error state closes the flow with a
 * generic error. A loading state is only passed to the layout as isLoading. The back action closes
 * the flow as a cancellation dismissed by the user.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.privomex.age.verification.ui.FlowResult
import com.privomex.age.verification.ui.RedirectUrlCodec
import com.privomex.pie.components.PieTopAppBar as AppBar
import com.privomex.pie.utils.Action
import com.privomex.pie.components.TopBarContent.TitleContent
import com.privomex.pie.components.TopBarNavigation.BackNavigation
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.RedirectState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.ErrorOccurredState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.FailureState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.TimeoutState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.LoadingState
import com.privomex.age.verification.ui.FlowResult.Cancelled.CancellationReason.DismissedByUser
import ageverification.AgeVerificationIntentError
import resources.R
import app.theme.AppTheme

@Composable
internal fun MitIdAgeVerificationConsentScreen(
	viewModel: MitIdAgeVerificationViewModel,
	navController: NavController,
	onCloseScreen: (FlowResult) -> Unit,
	modifier: Modifier = Modifier,
) {
	val uiState by viewModel.uiState.collectAsState()

	// Keyed on uiState, so the effect restarts only when a new state arrives. A state equal to the
	// previous one does not trigger it again.
	LaunchedEffect(uiState) {
		when (val state = uiState) {
			is RedirectState -> {
				// The redirect URL is encoded into a route string. popUpTo removes the
				// destinations above "mit-id" but keeps "mit-id" on the back stack.
				navController.navigate(RedirectUrlCodec.encodeRedirectUrl(state.url)) {
					popUpTo("mit-id")
				}
			}

			is FailureState,
			is TimeoutState,
			is ErrorOccurredState,
				-> {
				// Failure, timeout and error all become the same GENERIC_ERROR result, so the
				// caller cannot tell them apart.
				onCloseScreen(FlowResult.Error(AgeVerificationIntentError.GENERIC_ERROR))
			}

			else -> Unit
		}
	}

	// The back callback is remembered with onCloseScreen as its key. It is rebuilt only when the
	// caller passes a new close handler, and it reports Cancelled with false and DismissedByUser.
	Scaffold(
		modifier = modifier,
		topBar = {
			AppBar(
				navigation = BackNavigation(
					action = Action(
						stringResource(R.string.activity_age_verification_back_label),
						remember(onCloseScreen) {
							{ onCloseScreen(FlowResult.Cancelled(false, DismissedByUser)) }
						},
					),
				),
				content = TitleContent.RegularTitle(
					stringResource(R.string.screen_age_verification_mitid_consent_title),
				),
			)
		},
		backgroundColor = AppTheme.colors().backgroundDefault(),
	) {
		MitIdAgeVerificationConsentLayout(
			modifier = Modifier
				.padding(it)
				.fillMaxWidth(),
			onConsentClick = viewModel::consentAndFetchUrl,
			onAppInfoClick = { navController.navigate("mit-id.what-if-I-don't-have-mit-id") },
			isLoading = uiState is LoadingState,
		)
	}
}
