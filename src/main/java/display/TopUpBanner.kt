package display

/** The basket tray's top-up overlay, as the menu's mappers name it. */
typealias TopUpBanner = app.basket.DisplayTopUpOverlay
