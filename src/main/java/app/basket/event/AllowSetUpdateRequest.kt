package app.basket.event

/** A request to load the set of restaurants allowed the menu's grid view; it carries nothing else. */
data object AllowSetUpdateRequest
