package com.renvalio.utilities.compose

/**
 * Class which encapsulates the 3 lists of window size to faciliate simple comparisons
 */
enum class WindowSizeClass { Compact, Medium, Expanded }
