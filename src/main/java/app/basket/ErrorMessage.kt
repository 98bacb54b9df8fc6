package app.basket

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A basket or group order error as the user is told it; parcelable so an error sheet can carry it.
 * Open, so the menu's error states can be told the same way.
 */
interface ErrorMessage : Parcelable

/** An error the user reads and dismisses. */
@Parcelize
data class DismissableError(@StringRes val title: Int, @StringRes val message: Int, @StringRes val dismissLabel: Int) : ErrorMessage

/** The user already has a group order going, which a new one would replace. */
@Parcelize
data class ActiveOrderError(@StringRes val title: Int, @StringRes val message: Int) : ErrorMessage

/** The basket or group order is gone. */
@Parcelize
data object BasketNotFoundError : ErrorMessage

/** A failure that may pass when tried again. */
@Parcelize
data class RetryableError(@StringRes val message: Int) : ErrorMessage
