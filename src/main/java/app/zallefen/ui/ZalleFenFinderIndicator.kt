/*
 * Builds the floating basket indicator and the bottom sheet it opens, both driven by the view
 * model's basketIndicatorResult LiveData. ZalleFenIndicator asks the view model once to show the
 * finder, and it passes each new result, together with a remembered callback object, to a
 * remembered indicator state. That callback object maps onto the caller's navigation, snackbar and
 * visibility lambdas. ZalleFenScreen draws the sheet from a successful result. Both composables
 * report taps, dismissal and resume as BasketItemEvent values through dispatchUiEvent.
 */
package app.zallefen.ui

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.res.R
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.components.AvatarSpec
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.ToastVariant.ToastTone
import com.privomex.pie2.components.iconResource
import com.privomex.pie2.utils.Action
import com.renvalio.activebasketfinder.model.BasketFinderResult
import com.renvalio.activebasketfinder.model.BasketHost
import events.BasketItemEvent
import indicator.BasketFinderCallback
import indicator.BasketFinderIndicatorState
import money.MoneyFormatter
import indicator.Outcome
import theme.ThemeValues
import viewmodel.BasketViewModel
import app.pie.R as PieR

/**
 * Sends a non-null host to the view model, then shows the sheet only while visible is true and the
 * latest result is a success.
 */
@Composable
fun ZalleFenScreen(
    host: BasketHost?,
    visible: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BasketViewModel = hiltViewModel(),
) {
    // Keyed on host, so the update reruns only when a different host arrives; a null host leaves
    // the view model's current host unchanged.
    LaunchedEffect(key1 = host) {
        if (host != null) {
            viewModel.updateCurrentHost(host)
        }
    }
    // observeAsState yields null until the LiveData first emits, so nothing is drawn before then.
    val abfState by viewModel.basketIndicatorResult.observeAsState()
    if (visible) {
        abfState?.let { result ->
            when (result) {
                is Outcome.Failure -> result.value
                is Outcome.Success -> {
                    val basketFinderResult = result.value
                    // Arguments are positional, so their order must match
                    // InnerZalleFenScreen's parameter list.
                    InnerZalleFenScreen(
                        onClose,
                        { viewModel.dispatchUiEvent(BasketItemEvent.Dismissed) },
                        basketFinderResult.displaySummary.logoUrl,
                        basketFinderResult.displaySummary.restaurantName,
                        basketFinderResult.numberOfItems,
                        basketFinderResult.subTotal,
                        { viewModel.dispatchUiEvent(BasketItemEvent.MenuButtonClicked) },
                        { viewModel.dispatchUiEvent(BasketItemEvent.ClearBasketClicked) },
                        { numberOfItems, subTotal, resources ->
                            zalleFenSummary(numberOfItems, subTotal, resources, viewModel.moneyFormatter)
                        },
                        modifier,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the sheet: pull-tab header, two full-width footer actions, and logo, name and summary
 * rows separated by 16dp spacers.
 */
@Composable
private fun InnerZalleFenScreen(
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    logoUrl: String,
    restaurantName: String,
    numberOfItems: Int,
    subTotal: Double,
    onReturnToMenu: () -> Unit,
    onClearBasket: () -> Unit,
    summaryFormatter: (Int, Double, Resources) -> String,
    modifier: Modifier = Modifier,
) {
    PieBottomSheetModal(
        BottomSheetHeader(
            BottomSheetHeader.BottomSheetControls.PullTabControls,
            BottomSheetHeader.BottomSheetTitle.NoneTitle,
        ),
        onClose,
        modifier.testTag("TAG_ABF_SCREEN"),
        BottomSheetFooter(
            Action(stringResource(R.string.active_basket_finder_return_to_menu), onReturnToMenu),
            Action(stringResource(R.string.active_basket_finder_clear_basket), onClearBasket),
            BottomSheetFooter.FooterVariant.FullWidth,
        ),
        onDismiss = {
            onDismiss()
            onClose()
        },
    ) {
        item { LogoItem(logoUrl).renderLogo() }
        item { Spacer(modifier = Modifier.height(16.dp)) }
        item { TitleItem(restaurantName).renderTitle() }
        item { Spacer(modifier = Modifier.height(16.dp)) }
        // The formatter is passed in rather than called here, so the summary text is built with
        // the resources of the composition that renders it.
        item { CountItem(summaryFormatter, numberOfItems, subTotal).renderCount() }
    }
}

/**
 * Shows the floating basket button with an optional count badge and translates indicator-state
 * callbacks into the caller's lambdas.
 */
@Composable
fun ZalleFenIndicator(
    visible: Boolean,
    basketItemCount: Int?,
    navigateToAbfScreen: () -> Unit,
    showBasketClearedSnackBar: (message: Int, duration: SnackbarDuration, tone: ToastTone) -> Unit,
    setIndicatorVisible: (show: Boolean, numberOfItems: Int?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BasketViewModel = hiltViewModel(),
) {
    // Remembered without keys, so the same state holder survives every recomposition of this call
    // site.
    val basketViewModel by remember { mutableStateOf(BasketFinderIndicatorState()) }
    val context = LocalContext.current
    // Created once per call site, so the object keeps the lambdas, context and view model captured
    // on first composition even if later recompositions pass new ones.
    val clearCallbackRef by remember {
        mutableStateOf(
            object : BasketFinderCallback {
                override fun onHideIndicator() {
                    setIndicatorVisible(false, null)
                }

                override fun onOpenBasketFinder(basketFinderResult: BasketFinderResult) {
                    navigateToAbfScreen()
                }

                override fun onBasketCleared() {
                    showBasketClearedSnackBar(
                        R.string.active_basket_finder_toast_basket_cleared,
                        SnackbarDuration.Short,
                        ToastTone.Neutral,
                    )
                }

                override fun onShowIndicator(numberOfBasketItems: Int) {
                    setIndicatorVisible(true, numberOfBasketItems)
                }

                override fun onNavigateToMenu(basketFinderResult: BasketFinderResult) {
                    // Unwrap the composition context until the hosting activity is found
                    var currentContext = context
                    // Example: with a theme wrapper around an Activity, the first pass finds a
                    // wrapper that is not an Activity, steps to its baseContext, and the second
                    // pass finds the Activity and navigates.
                    while (currentContext is ContextWrapper) {
                        if (currentContext is Activity) {
                            viewModel.navigateToMenu(currentContext, basketFinderResult)
                            return
                        }
                        currentContext = currentContext.baseContext
                    }
                    // Reached when unwrapping hits a context that is not a ContextWrapper without
                    // having passed an Activity.
                    throw IllegalStateException("Expected an activity context but instead found: $currentContext")
                }
            },
        )
    }
    val abfState by viewModel.basketIndicatorResult.observeAsState()
    // Reruns for every new observed value; the null initial value is skipped, and each result goes
    // to the state holder along with the callback object.
    LaunchedEffect(
        key1 = abfState,
    ) {
        abfState?.let {
            basketViewModel.onCtaButtonClicked(clearCallbackRef, it)
        }
    }
    // Keyed on Unit, so it runs once when the indicator first enters composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.showZalleFenFinder()
    }
    // When hidden, neither the button nor the resume listener is composed.
    when (visible) {
        true ->
            {
                Box(
                    modifier = modifier.navigationBarsPadding().testTag("TAG_ABF_INDICATOR"),
                ) {
                    PieFloatingActionButton(
                        AvatarSpec.Compact(
                            PieIcon.AccessibleIcon(
                                iconResource(PieR.drawable.ic_pie_bag_basket_basket),
                                stringResource(R.string.active_basket_finder_return_to_menu),
                            ),
                        ),
                        {
                            viewModel.dispatchUiEvent(BasketItemEvent.ReturnToMenu)
                        },
                        ButtonEmphasis.Primary,
                    )
                    // The badge appears only for a non-null count; the offset moves the 24dp
                    // circle 4dp right and 8dp up past the button's top-end corner.
                    basketItemCount?.let {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(4.dp, (-8).dp)
                                .background(ThemeValues.colors.badgeBackground, CircleShape)
                                .size(24.dp, 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A fixed 14sp size and cleared semantics keep the count inside the
                            // small circle and expose only the test tag.
                            Text(
                                text = basketItemCount.toString(),
                                modifier = Modifier
                                    .padding(ThemeValues.spacing.small)
                                    .clearAndSetSemantics { testTag = "TAG_ABF_INDICATOR_COUNT" },
                                style = ThemeValues.typography.caption.copy(
                                    color = ThemeValues.colors.badgeContent,
                                    fontSize = 14.nonScaledSp,
                                ),
                            )
                        }
                    }
                }
                // Registered only while visible, so Resume is dispatched on each ON_RESUME while
                // the indicator shows.
                LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                    viewModel.dispatchUiEvent(BasketItemEvent.Resume)
                }
            }
        false -> Unit
    }
}

/**
 * The count both picks the plural form and fills the first placeholder, while the formatted
 * subtotal fills the second. For example, 3 items and 12.5 select the "other" form with 3 and the
 * formatter's text for 12.5.
 */
private fun zalleFenSummary(
    numberOfItems: Int,
    subTotal: Double,
    resources: Resources,
    moneyFormatter: MoneyFormatter,
): String =
    resources.getQuantityString(
        R.plurals.active_basket_finder_summary,
        numberOfItems,
        numberOfItems,
        moneyFormatter.format(subTotal),
    )

// Font size that ignores the user's font scale setting
private val Int.nonScaledSp: TextUnit
    /**
     * Dividing by fontScale cancels the system scaling: at scale 1.3, 14 becomes about 10.77sp,
     * which the system scales back to 14sp on screen.
     */
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp
