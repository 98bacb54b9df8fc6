/*
 * Loads information for one menu product and exposes it as screen state, along with one-shot
 * navigation events. The product id, restaurant id and restaurant SEO name are read from saved
 * state when the object is built. The product state is a cold flow shared through stateIn: it
 * starts as Loading, then either fetches and maps repository data or builds a default view,
 * depending on a feature flag. UI events enter through dispatchUiEvent and come out as
 * ConsumableEvent values on navigationEvent, for the screen to observe and consume once.
 */
package productinfo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.featureflags.CheckoutFeatureKey
import app.menu2.PhoneNumberInProductInfoDisclaimerFeature
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.DsaContentReportFeature
import result.Either
import events.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import productinfo.event.ContactFormLink
import productinfo.event.ContactFormLinkClicked
import productinfo.event.ContentReportLink
import productinfo.event.ProductInfoNavigationEvent
import productinfo.event.ProductInfoUiEvent
import productinfo.event.ReportContentEvent
import productinfo.mapper.DisplayProductInfoDefaultMapper
import productinfo.mapper.DisplayProductInfoMapper
import productinfo.repository.ProductInfoRepository
import productinfo.state.ProductInfoState

class ProductInfoViewModel(
        savedStateHandle: SavedStateHandle,
        private val productInfoRepository: ProductInfoRepository,
        private val displayProductInfoMapper: DisplayProductInfoMapper,
        private val displayProductInfoDefaultMapper: DisplayProductInfoDefaultMapper,
        private val featureFlagManager: FeatureFlagManager,
        private var phoneNumberInProductInfoDisclaimerFeature: PhoneNumberInProductInfoDisclaimerFeature,
        private var menuDsaContentReportFeature: DsaContentReportFeature,
) : ViewModel() {
    /**
     * Each of the three saved-state keys is required: a missing or null value throws
     * IllegalStateException during construction, so the ViewModel cannot exist without them.
     */
    private val id: String = savedStateHandle.get<String>("EXTRA_ID")
        ?: throw IllegalStateException("Required value was null.")
    private val restaurantId: String = savedStateHandle.get<String>("EXTRA_RESTAURANT_ID")
        ?: throw IllegalStateException("Required value was null.")
    private val restaurantSeoName: String =
        savedStateHandle.get<String>("EXTRA_RESTAURANT_SEO_NAME")
            ?: throw IllegalStateException("Required value was null.")

    /**
     * Setting value on this LiveData must happen on the main thread; the ConsumableEvent wrapper
     * keeps a redelivered value from being handled twice.
     */
    val navigationEvent = MutableLiveData<ConsumableEvent<ProductInfoNavigationEvent>>()

    /**
     * With WhileSubscribed(5_000L), the upstream keeps running for five seconds after the last
     * collector leaves, so a quick resubscribe reuses the current state. A later subscription
     * reruns the flow and fetches again.
     */
    val displayProductInfo: StateFlow<ProductInfoState> =
        displayProductInfo().stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = ProductInfoState.Loading
        )

    /**
     * The liveData block runs once it is first observed and emits a single value: whether the
     * phone-number disclaimer feature is on.
     */
    val launchScreen = liveData {
        val isPhoneNumberFeatureEnabled =
            phoneNumberInProductInfoDisclaimerFeature.isFeatureEnabledSafe()
        emit(isPhoneNumberFeatureEnabled)
    }

    private fun displayProductInfo(): Flow<ProductInfoState> {
        return flow {
            // When this flag is off, the repository is never called and only the default view is
            // emitted.
            if (featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_PRODUCT_MORE_INFO)) {
                // Either is matched on its two cases here, so exactly one state is emitted after
                // Loading.
                when (val productInfo = productInfoRepository.fetchProductInfo(restaurantId, id)) {
                    is Either.MembershipsError -> {
                        // The error state carries whether content reporting is enabled, and the
                        // flag is only read on this failure path.
                        val isFeatureEnabled =
                            menuDsaContentReportFeature.isFeatureEnabledSafe()
                        emit(ProductInfoState.Error(isFeatureEnabled))
                    }

                    is Either.MembershipsSuccess -> {
                        emit(displayProductInfoMapper.mapToDisplayProductInfo(productInfo.data))
                    }
                }
            } else {
                // The default view is built from the SEO name alone, without the product or
                // restaurant id.
                emit(displayProductInfoDefaultMapper.map(restaurantSeoName))
            }
        }
    }

    /**
     * Each UI event becomes exactly one navigation event. A report event passes on its own url
     * unchanged.
     */
    fun dispatchUiEvent(event: ProductInfoUiEvent) {
        when (event) {
            is ContactFormLinkClicked -> {
                dispatchContactFormLinkEvent()
            }
            is ReportContentEvent -> {
                dispatchContentReportLinkEvent(event)
            }
        }
    }

    private fun dispatchContentReportLinkEvent(event: ReportContentEvent) {
        navigationEvent.value = ConsumableEvent(ContentReportLink(event.url))
    }

    private fun dispatchContactFormLinkEvent() {
        navigationEvent.value = ConsumableEvent(ContactFormLink)
    }
}
