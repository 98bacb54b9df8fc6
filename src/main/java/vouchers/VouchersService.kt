package vouchers

import com.privomex.rewards.api.datasource.api.responses.Data
import com.privomex.rewards.api.datasource.api.responses.VouchersWalletResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The customer's voucher wallet on the program's server.
 */
interface VouchersService {

    @GET("vouchers/wallet")
    suspend fun getWallet(): VouchersWalletResponse

    /**
     * Adds the voucher of a code to the wallet: 404 for an unknown code, 409 for one already used.
     */
    @POST("vouchers/redeem")
    suspend fun redeem(@Body request: RedeemRequest): Response<Data>

    data class RedeemRequest(val code: String)
}
