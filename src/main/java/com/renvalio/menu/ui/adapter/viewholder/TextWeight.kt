package com.renvalio.menu.ui.adapter.viewholder

/**
 * Only two weights.
 */
enum class TextWeight {
    REGULAR, BOLD
}
