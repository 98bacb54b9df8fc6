package com.privomex.pie2.components

/** What an avatar shows. Every variant is a Default one for the colour tokens. */
sealed interface PieAvatarVariant {
    sealed interface Default : PieAvatarVariant

    /** The first two characters of text, upper-cased. */
    data class Initials(val text: String) : Default
}

/** The palette of an avatar (PieAvatarTokens.colors). */
enum class PieAvatarColor { Neutral, Brand03, Brand04, Brand05, Brand06, BrandOrange }
