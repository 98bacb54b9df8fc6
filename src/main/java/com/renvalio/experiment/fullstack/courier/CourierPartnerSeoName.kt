package com.renvalio.experiment.fullstack.courier

/** The SEO name of a restaurant that a courier partner (drone delivery) delivers for. */
data class CourierPartnerSeoName(val value: String)
