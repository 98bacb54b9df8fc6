package menumodel

/** One row of the menu search's results: a grid or list item of the menu. */
typealias DisplaySearchItem = app.basket.MenuItemMarker
