package com.renvalio.menu.model

/** An error as the menu shows it: the message the basket error mapper makes of a basket error. */
typealias DisplayError = app.basket.ErrorMessage
