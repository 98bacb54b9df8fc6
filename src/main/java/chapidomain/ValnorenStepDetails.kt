package chapidomain

import androidx.annotation.DrawableRes

/** The details of a bad-item issue: its heading and the vector drawable of its icon, if any. */
data class ValnorenBadItemDetails(
    val title: String,
    @DrawableRes val icon: Int? = null,
)

/** The action offered under a help-flow step, as the banner at its foot shows it. */
data class ValnorenStepAction(
    val text: String,
)
