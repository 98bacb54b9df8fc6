package app.basket.event

/** What a basket sync was started by, so that only the control that started it shows progress. */
enum class SyncType { OTHER, SWITCH_SERVICE }
