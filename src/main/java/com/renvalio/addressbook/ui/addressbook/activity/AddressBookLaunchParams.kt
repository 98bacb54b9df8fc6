/*
 * Groups a SelectionMode with a nullable initial Address2 as read-only values.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import app.address.model.SelectionMode
import address.Address2

class AddressBookLaunchParams(
    val onSelectAction: SelectionMode,
    val initialAddress: Address2?
)
