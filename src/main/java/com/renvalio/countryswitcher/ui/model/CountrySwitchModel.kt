package com.renvalio.countryswitcher.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.brand.CountryCode

/** The web address of a country's site. */
data class CountryUrl(val url: String)

/** A row of the country list. */
sealed interface DisplayCountry {
    @get:DrawableRes val icon: Int
    @get:StringRes val name: Int
    val url: CountryUrl

    /** A country the app serves; [isSelected] marks the chosen row. */
    data class Internal(
        val countryCode: CountryCode,
        @DrawableRes override val icon: Int,
        @StringRes override val name: Int,
        override val url: CountryUrl,
        val isSelected: Boolean,
    ) : DisplayCountry

    /** A country served outside the app: choosing it opens its site. */
    data class External(
        @DrawableRes override val icon: Int,
        @StringRes override val name: Int,
        override val url: CountryUrl,
    ) : DisplayCountry
}

sealed interface CountrySwitchState {
    data object Loading : CountrySwitchState

    /** [selected] is the chosen country once the user picked one other than the current. */
    data class Content(val countries: List<DisplayCountry>, val selected: DisplayCountry.Internal?) : CountrySwitchState
}

/** One-off events of the country switcher. */
sealed interface Event {
    sealed interface CountrySelected : Event {
        val url: CountryUrl

        data class Internal(override val url: CountryUrl) : CountrySelected
        data class External(override val url: CountryUrl) : CountrySelected
    }

    data object RestartApp : Event
    data object BackPressed : Event
}
