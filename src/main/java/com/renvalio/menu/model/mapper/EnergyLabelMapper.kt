package com.renvalio.menu.model.mapper

import domain.MenuItem
import app.basket.EnergyInfo

class EnergyLabelMapper {

    /**
     * Returns null when the flag is off or the item has no energy label.
     */
    fun mapEnergyLabel(isProductEnergyLabelEnabled: Boolean, domainItem: MenuItem): EnergyInfo? =
        domainItem.energyLabel.takeIf { (isProductEnergyLabelEnabled && it != null) }?.run {
            EnergyInfo(
                energy = energy,
                fat = fat,
                saturates = saturates,
                labelUrl = labelUrl
            )
        }

}
