package wallet.data

import either.Either
import retrofit2.HttpException
import vouchers.VouchersService
import wallet.model.VoucherError
import wallet.model.VoucherItem
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/** The customer's voucher wallet on the program's server. */
class WalletRepository(private val vouchersService: VouchersService) {

    /** The wallet's vouchers, each worth its amount; the server's refusal or no connection as the error. */
    suspend fun getVouchers(): Either<VoucherError, List<VoucherItem>> =
        try {
            Either.Right(vouchersService.getWallet().data.map { VoucherItem.Voucher(it.code, it.amount) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Either.Left(VoucherError.HttpError(e.code(), e.message()))
        } catch (e: IOException) {
            Either.Left(VoucherError.ConnectionError)
        } catch (e: Exception) {
            Either.Left(VoucherError.Unknown)
        }
}
