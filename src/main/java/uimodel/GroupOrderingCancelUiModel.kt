package uimodel

import androidx.annotation.StringRes

/** The texts of the sheet confirming that a group order is cancelled. */
interface GroupOrderingCancelUiModel {
    @StringRes fun title(): Int

    @StringRes fun message(): Int

    @StringRes fun cancelGroupOrder(): Int

    @StringRes fun keepOrder(): Int
}
