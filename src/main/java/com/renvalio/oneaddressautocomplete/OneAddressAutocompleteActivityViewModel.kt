package com.renvalio.oneaddressautocomplete

import androidx.lifecycle.ViewModel

/**
 * The autocomplete activity's launch settings: the screen that opened it and whether it was
 * opened from a group order.
 */
class OneAddressAutocompleteActivityViewModel : ViewModel() {
    var originScreenName: String? = null
        private set

    var isGroupOrderOrigin: Boolean = false
        private set

    fun setOriginScreenName(screenName: String?) {
        originScreenName = screenName
    }

    fun setGroupOrderOrigin(groupOrderOrigin: Boolean) {
        isGroupOrderOrigin = groupOrderOrigin
    }
}
