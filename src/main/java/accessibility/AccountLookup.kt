/*
 * Finds the first account of the given type, returning it as Right, or Left(Unit) when the manager
 * has none.
 */
package accessibility

import android.accounts.Account
import android.accounts.AccountManager
import either.Either
import either.right

fun AccountManager.findAccountByType(type: String): Either<Unit, Account> {
    val accounts = getAccountsByType(type)

    val account = accounts.find { account -> account.type == type }
    return if (account != null) {
        account.right()
    } else {
        Either.Left(Unit)
    }
}
