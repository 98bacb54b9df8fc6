package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An entry of the legal page: its icon, its title and what a tap opens. */
open class AppLanguage(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val onClick: () -> Unit,
)
