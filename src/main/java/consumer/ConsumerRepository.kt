package consumer

import address.Address2
import retrofit2.http.GET

/**
 * The signed-in customer's saved addresses on the program's server.
 */
interface ConsumerAddressService {
    @GET("consumer/addresses")
    suspend fun getAddresses(): List<Address2>
}

class ConsumerRepository(private val service: ConsumerAddressService) {
    /** The saved addresses, the default one first. */
    suspend fun getAddresses(): List<Address2> = service.getAddresses().sortedByDescending { it.isDefault }
}
