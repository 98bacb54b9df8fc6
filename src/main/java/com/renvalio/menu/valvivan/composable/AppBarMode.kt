package com.renvalio.menu.valvivan.composable

/** How the participant's order page scrolls: as a sheet over its header, or as one static page. */
enum class AppBarMode { BOTTOM_SHEET_BEHAVIOUR, STATIC_SCROLLING }
