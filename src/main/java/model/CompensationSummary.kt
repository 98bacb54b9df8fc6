package model

import Cj.SearchDistrict

/**
 * What the help flow offers for a late or wrong order: the flow's title, the detail row's label
 * and value (e.g. "Refund" and "£5.00"), the body text under them and the header's icon.
 */
data class CompensationSummary(
    val title: String,
    val detailLabel: String,
    val detailValue: String,
    val body: String,
    val headerIcon: SearchDistrict? = null,
)
