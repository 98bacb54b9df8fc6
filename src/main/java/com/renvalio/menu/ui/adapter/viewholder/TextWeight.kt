package com.renvalio.menu.ui.adapter.viewholder

/**
 * Only two weights, and the enum is private to this file.
 */
private enum class TextWeight {
    REGULAR, BOLD
}
