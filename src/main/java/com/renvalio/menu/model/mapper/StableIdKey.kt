package com.renvalio.menu.model.mapper

/** The fixed stable ids of the item selector's one-of-a-kind rows, so the list keeps them across updates. */
enum class StableIdKey(val stableId: Long) {
    Header(-1L),
    FreeItemHeader(-2L),
    SingleFreeItemHeader(-3L),
    CustomerNotes(-4L),
    Customizations(-5L),
    VariationHeader(-6L),
    MissingItemReminder(-7L),
}
