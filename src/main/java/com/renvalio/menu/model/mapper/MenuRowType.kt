package com.renvalio.menu.model.mapper

/**
 * Menu row types, each with its own [stableId].
 */
enum class MenuRowType(val stableId: Long) {
    /**
     * Ids run 1 to 11 and are all distinct. A new entry needs an unused id.
     */
    Header(1L),
    MissingItemReminder(2L),
    VariationHeader(3L),
    FreeItemHeader(4L),
    SingleFreeItemHeader(5L),
    DietaryInfo(6L),
    ProductDetailsHeader(7L),
    ProductDetailsDisclaimer(8L),
    CustomerNotes(9L),
    Customizations(10L),
    ProductDetailsEnergyProductSheet(11L)

}
