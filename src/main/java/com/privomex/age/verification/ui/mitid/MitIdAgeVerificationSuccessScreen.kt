/*
 * Submits the MitID exchange code to the view model and closes the flow once its state settles,
 * showing a spinner with a progress message meanwhile. Submission and state handling run in two
 * separate effects. The first runs once when the screen enters composition. The second runs again
 * on each new state: a verified state finishes the flow with its verified value, and an error or
 * error-occurred state closes it with a generic error. Any other state leaves the spinner showing.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import com.privomex.age.verification.ui.FlowResult
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.ErrorOccurredState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.ErrorState
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState.VerifiedState
import com.privomex.pie.components.PieSpinner
import com.privomex.pie.components.Size
import com.privomex.pie.components.Variant
import ageverification.AgeVerificationIntentError
import resources.R
import app.theme.AppTheme

@Composable
internal fun MitIdAgeVerificationSuccessScreen(
	exchangeCode: String,
	onCloseScreen: (FlowResult) -> Unit,
	viewModel: MitIdAgeVerificationViewModel,
	modifier: Modifier = Modifier,
) {
	val uiState by viewModel.uiState.collectAsState()

	// Keyed on Unit, so the code is submitted once per entry into composition rather than on each
	// recomposition. If the screen leaves and comes back, it submits again.
	LaunchedEffect(Unit) {
		viewModel.submitVerificationCode(exchangeCode)
	}

	LaunchedEffect(uiState) {
		when (val state = uiState) {
			is VerifiedState -> {
				// Passes state.verified through to the caller unchanged, whether it is true or
				// false.
				onCloseScreen(FlowResult.Finished(state.verified))
			}
			is ErrorState,
			is ErrorOccurredState,
				-> {
				onCloseScreen(FlowResult.Error(AgeVerificationIntentError.GENERIC_ERROR))
			}
			else -> Unit
		}
	}

	// The layout takes no state, so it looks the same until the effect above closes the screen.
	MitIdAgeVerificationSuccessLayout(modifier)
}

@Composable
private fun MitIdAgeVerificationSuccessLayout(modifier: Modifier = Modifier) {
	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		PieSpinner(
			size = Size.ExtraLarge,
			variant = Variant.Brand,
		)

		Spacer(Modifier.height(AppTheme.spacing().contentGap().size()))

		Text(
			text = stringResource(R.string.age_verification_mitid_status_handling_in_progress),
			color = AppTheme.colors().textPrimary(),
			style = AppTheme.typography().body(),
		)
	}
}
