package com.privomex.pie2.components

/**
 * The colour variant of a toast (PieToastTokens.colors). Tones keep the inverse container and
 * change only the icon colour; kinds change the container.
 */
sealed interface ToastVariant {
    enum class ToastTone : ToastVariant { Neutral, Info, Warning, Success, Error }

    enum class ToastKind : ToastVariant { Info, Warning, Success, Error }
}
