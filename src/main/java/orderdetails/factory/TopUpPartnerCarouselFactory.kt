/*
 * Builds the top-up partner carousel, or returns null. make stops early when carousel information
 * is missing, when no remaining time is available, or when the top-up mode is DISABLED. Otherwise
 * it asks the header factory for a header with the formatted minimum value and timer settings, and
 * maps each partner through the card factory. The two action lambdas are passed through and are
 * not invoked here.
 */
package orderdetails.factory

import app.review.ui.TopUpPartnerCarouselUiModel
import com.renvalio.experiment.fullstack.ItemListener
import com.renvalio.experiment.fullstack.ItemListener.Mode.DISABLED
import com.renvalio.experiment.fullstack.ItemListener.Mode.UI_TIMER
import model.TopUpOrder.CarouselInformation
import money.MoneyFormatter
import utils.TopUpRemainingTimeProvider

internal class TopUpPartnerCarouselFactory(
    private val ordersTopUpFeature: ItemListener,
    private val topUpOrderHeaderFactory: TopUpHeaderUiModelFactory,
    private val topUpPartnerCardFactory: TopUpPartnerCardFactory,
    private val moneyFormatter: MoneyFormatter,
    private val topUpRemainingTimeProvider: TopUpRemainingTimeProvider,
) {

    //<editor-fold desc="Public API">
    suspend fun make(
        carouselInformation: CarouselInformation?,
        moreInfoAction: () -> Unit,
        topUpOrderEventViewAction: () -> Unit,
    ): TopUpPartnerCarouselUiModel? {
        return when {
            carouselInformation == null -> {
                null
            }

            else -> {
                // A null remaining time ends make before the mode is read, so the feature is not
                // consulted in that case.
                val remainingTimeMillis = topUpRemainingTimeProvider.getRemainingTimeMillis(carouselInformation) ?: return null

                val mode = ordersTopUpFeature.getMode()
                when (mode) {
                    // Every mode other than DISABLED shows the carousel, and only UI_TIMER also
                    // turns on the header timer.
                    DISABLED -> null

                    else -> {
                        // totalPrice is divided by 100.0 before formatting, so 1250 becomes 12.5.
                        // Remaining milliseconds are divided by 1000, so 90000 gives 90 seconds.
                        TopUpPartnerCarouselUiModel(
                            header = topUpOrderHeaderFactory.createTopUpHeader(
                                expiresAt = carouselInformation.expiresAt,
                                topUpMinimumOrderValue = moneyFormatter.format(
                                    amount = carouselInformation.totalPrice / 100.0,
                                    autoCents = true,
                                ),
                                shouldShowTimer = mode == UI_TIMER,
                                remainingSeconds = remainingTimeMillis / 1000,
                                moreInfoAction = moreInfoAction,
                            ),
                            partnerList = carouselInformation.partners.map { partner ->
                                topUpPartnerCardFactory.createPartnerCard(partner)
                            },
                            onViewAction = topUpOrderEventViewAction,
                        )
                    }
                }
            }
        }
    }
    //</editor-fold>
}
