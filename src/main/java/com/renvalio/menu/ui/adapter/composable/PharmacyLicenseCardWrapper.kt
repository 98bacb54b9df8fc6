/*
 * Hosts a Compose bottom sheet inside a classic Android view and shows one or more pharmacy
 * license cards in it. Callers push the cards and callbacks through updatePharmacyCards, which
 * writes them into snapshot state that Content reads, so the sheet recomposes with the new data.
 * Each link click is logged before it is forwarded to the click listener.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.basket.ImageSource
import bottomsheet.AppBottomSheet
import com.renvalio.imageprovider.DishImageRequest
import app.pharmacy.logging.LogPharmacyLicenseParameter
import app.pharmacy.logging.PharmacyLicenseEvent
import viewutils.refresh

class PharmacyLicenseCardWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * A snapshot list updated in place, so Content recomposes whenever its contents change.
     */
    private val pharmacyCards = mutableStateListOf<ImageSource>()
    /**
     * The callbacks are held in State and read through delegates, so replacing one recomposes
     * Content; the click and log callbacks do nothing until updatePharmacyCards runs.
     */
    private val clickListenerState = mutableStateOf<(String) -> Unit>({})
    private val clickListener by clickListenerState
    private var modifier: Modifier = Modifier
    private val dishImageUriState = mutableStateOf<suspend (DishImageRequest) -> String?>({ "" })
    private val getDishImageUri by dishImageUriState
    private val logState = mutableStateOf<(LogPharmacyLicenseParameter) -> Unit>({})
    private val log by logState

    init {
        // Disposes the composition when the view leaves the window or is released from a
        // RecyclerView pool.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    @Composable
    override fun Content() {
        // Remembered per view instance; the delegates are read when the lambda runs, so it reaches
        // the latest listener and logger without being rebuilt.
        val onLinkClick = remember(this) {
            { url: String ->
                log(LogPharmacyLicenseParameter(PharmacyLicenseEvent.Clicked(url)))
                clickListener(url)
            }
        }
        AppBottomSheet {
            log(LogPharmacyLicenseParameter(PharmacyLicenseEvent.Displayed(pharmacyCards)))
            // With an empty list neither branch matches, and the sheet shows no card.
            when {
                pharmacyCards.size == 1 -> {
                    PharmacyLicenseCard(
                        pharmacyCard = pharmacyCards.first(),
                        onLinkClick = onLinkClick,
                        getDishImageUri = getDishImageUri,
                        log = log,
                        modifier = modifier
                    )
                }

                pharmacyCards.size > 1 -> {
                    MultiLogoPharmacyLicenseCard(
                        displayPharmacyCards = pharmacyCards,
                        onLinkClick = onLinkClick,
                        getDishImageUri = getDishImageUri,
                        log = log,
                        modifier = modifier
                    )
                }
            }
        }
    }

    fun updatePharmacyCards(
        displayPharmacyCards: List<ImageSource>,
        clickListener: (String) -> Unit,
        getDishImageUri: suspend (DishImageRequest) -> String?,
        log: (LogPharmacyLicenseParameter) -> Unit
    ) {
        pharmacyCards.clear()
        pharmacyCards.addAll(displayPharmacyCards)
        clickListenerState.value = clickListener
        dishImageUriState.value = getDishImageUri
        logState.value = log
        refresh(this)
    }
}
