package com.privomex.unified.toprank.domain.model

/** A partner (restaurant) of the unified top-rank results, by its id. */
data class PartnerId(val value: String)

/** The sponsor of a top-rank campaign, by its id. */
data class CampaignSponsorId(val value: String)
