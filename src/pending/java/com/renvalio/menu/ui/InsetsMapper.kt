package com.renvalio.menu.ui

/**
 * Predicate over button insets that lets through only those whose isReady flag is set.
 */
internal class InsetsMapper() : suspend (ItemSelector.ButtonsInsets) -> Boolean {

    override suspend operator fun invoke(insets: ItemSelector.ButtonsInsets): Boolean {
        return insets.isReady
    }
}
