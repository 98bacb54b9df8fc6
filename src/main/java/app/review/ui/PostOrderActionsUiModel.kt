package app.review.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The buttons under an order's details: the first is the primary action, the rest secondary. */
data class PostOrderActionsUiModel(val actions: List<PostOrderAction>) {

    sealed interface PostOrderAction {
        @get:StringRes val label: Int
        val action: (Context) -> Unit

        data class PrimaryAction(
            @StringRes override val label: Int,
            override val action: (Context) -> Unit,
            @DrawableRes val icon: Int?,
        ) : PostOrderAction

        data class SecondaryAction(
            @StringRes override val label: Int,
            override val action: (Context) -> Unit,
        ) : PostOrderAction
    }
}
