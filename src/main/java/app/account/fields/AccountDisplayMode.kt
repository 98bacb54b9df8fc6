/*
 * Two fixed display modes for account details: Full or ReadOnly.
 */
package app.account.fields

sealed class AccountDisplayMode {
    data object Full : AccountDisplayMode()
    data object ReadOnly : AccountDisplayMode()
}
