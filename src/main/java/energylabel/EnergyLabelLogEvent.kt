package energylabel

/**
 * What became of a small energy label image of an item (empty, loading, or shown with its size),
 * where it was shown and which kind of label it is. The item selector hands these to its logger.
 */
sealed class EnergyLabelLogEvent {
    enum class DisplayComponent { PRODUCT_DETAILS_HEADER, PRODUCT_SHEET, MENU_ITEM }

    enum class LabelType { SMALL, LARGE }

    sealed class Event : EnergyLabelLogEvent() {
        abstract val itemId: String
        abstract val displayComponent: DisplayComponent
        abstract val smallLabelUrl: String
        abstract val labelType: LabelType

        data class Empty(
            override val itemId: String,
            override val displayComponent: DisplayComponent,
            override val smallLabelUrl: String,
            override val labelType: LabelType,
        ) : Event()

        data class Loading(
            override val itemId: String,
            override val displayComponent: DisplayComponent,
            override val smallLabelUrl: String,
            override val labelType: LabelType,
        ) : Event()

        data class Success(
            override val itemId: String,
            override val displayComponent: DisplayComponent,
            override val smallLabelUrl: String,
            override val labelType: LabelType,
            val imageSize: String,
        ) : Event()
    }
}
