package app.basket.event

/** The basket's note sheet, opened with the note written so far. */
data class GoToBasketNoteScreenEvent(val note: String) : NavigationEvent()

/** The map at a delivery area's point. */
data class OpenLocationEvent(val areaId: String, val latitude: Double, val longitude: Double) : NavigationEvent()
