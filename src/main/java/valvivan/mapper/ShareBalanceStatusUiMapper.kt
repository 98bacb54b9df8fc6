/*
 * Chooses the share-balance banner inside a participant's group basket summary. SUCCESS and ERROR
 * both carry the label, the brand display name, an icon and the link action. Only SUCCESS also
 * names the organizer, and NONE gives no banner.
 */
package valvivan.mapper

import grouporderingui.GroupBasketUiModel
import grouporderingui.ShareBalanceResult
import app.brand.AppConfiguration
import app.brand.LanraLiaLabelConfiguration
import icon.DrawableResources

class ShareBalanceStatusUiMapper(
    private val lanraLiaLabelConfiguration: LanraLiaLabelConfiguration,
    private val appConfiguration: AppConfiguration
) {

    fun createStatusUiModel(
        status: ShareBalanceResult,
        initiatorName: String,
        dispatchLinkClick: () -> Unit
    ): GroupBasketUiModel.ShareBalanceStatus? {
        // The when has no else branch, so a new ShareBalanceResult value must be handled here
        // before this compiles.
        return when (status) {
            ShareBalanceResult.SUCCESS -> GroupBasketUiModel.ShareBalanceStatus.Success(
                lanraLiaLabelRes = lanraLiaLabelConfiguration.get(),
                brandName = appConfiguration.brand.displayName,
                iconRes = DrawableResources.ic_pie_pay_takeaway_pay_filled,
                organizerName = initiatorName,
                dispatchLinkClick = dispatchLinkClick
            )
            ShareBalanceResult.ERROR -> GroupBasketUiModel.ShareBalanceStatus.Error(
                lanraLiaLabelRes = lanraLiaLabelConfiguration.get(),
                brandName = appConfiguration.brand.displayName,
                iconRes = DrawableResources.ic_pie_alert_info_alert_triangle,
                dispatchLinkClick = dispatchLinkClick
            )
            // Null here leaves the participant summary's shareBalanceStatus empty.
            ShareBalanceResult.NONE -> null
        }
    }

}
