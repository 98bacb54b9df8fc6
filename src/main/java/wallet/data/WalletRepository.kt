package wallet.data

import com.privomex.rewards.api.datasource.api.responses.Data
import either.Either
import retrofit2.HttpException
import vouchers.VouchersService
import wallet.model.VoucherError
import wallet.model.VoucherItem
import java.io.IOException
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/** The customer's voucher wallet on the program's server. */
class WalletRepository(private val vouchersService: VouchersService) {

    /** The wallet's vouchers, each worth its amount or giving free delivery; the server's refusal or no connection as the error. */
    suspend fun getVouchers(): Either<VoucherError, List<VoucherItem>> =
        try {
            Either.Right(vouchersService.getWallet().data.map { it.item() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Either.Left(VoucherError.HttpError(e.code(), e.message()))
        } catch (e: IOException) {
            Either.Left(VoucherError.ConnectionError)
        } catch (e: Exception) {
            Either.Left(VoucherError.Unknown)
        }

    /** A voucher with a benefit and an end gives free delivery, running until its end; any other is worth its amount. */
    private fun Data.item(): VoucherItem {
        val ends = end?.let(Instant::parse)
        if (benefitType == null || ends == null) return VoucherItem.Voucher(code, amount)
        return VoucherItem.UnlimitedFreeDeliveryVoucher(
            code, title.orEmpty(), description.orEmpty(), ends, EXPIRY_FORMAT.format(ends), benefitId, ends.isAfter(Instant.now()), benefitType,
        )
    }

    private companion object {
        val EXPIRY_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK).withZone(ZoneOffset.UTC)
    }
}
