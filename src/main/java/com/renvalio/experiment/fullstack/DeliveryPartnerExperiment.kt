package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.courier.CourierPartnerSeoName

/**
 * The experiment that lets another courier partner deliver for some restaurants.
 */
object DeliveryPartnerExperiment {

    /** A restaurant (by SEO name) and the courier partner that delivers for it in the experiment. */
    data class AlternativeDeliveryPartner(
        val restaurantSeoName: String,
        val courierPartner: CourierPartnerSeoName,
    )
}
