/*
 * AppEvent carrying the new checked state of the stamp-card discount toggle.
 */
package app.basket.event

data class StampCardDiscountToggleChangedEvent(val isChecked: Boolean) : AppEvent()
