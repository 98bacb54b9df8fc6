/*
 * Builds a WalletService from the given x_2 instance, passing the configured wallet base URL
 * through a chain of calls on it.
 */
package app.wallet

import app.brand.AppConfiguration
import com.privomex.wallet.api.network.WalletService
import lF.x_2

public object WalletServiceProvider {
    public fun createWalletService(
        retrofit: x_2,
        appConfiguration: AppConfiguration,
    ): WalletService = retrofit.d()
        .c(appConfiguration.endpoints().walletBaseUrl())
        .e()
        .b(WalletService::class.java)
}
