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

    /** The address book, or why it could not be read. */
    suspend fun getAddressBook(): either.Either<addresserror.AddressBookError, AddressBook> = when (val result = either.runCatching { getAddresses() }) {
        is either.Either.Left -> either.Either.Left(result.value.message?.let { addresserror.AddressBookError.Custom(it) } ?: addresserror.AddressBookError.General)
        is either.Either.Right -> either.Either.Right(AddressBook(result.value))
    }
}

/** The customer's saved addresses, the default one first. */
data class AddressBook(val addresses: List<Address2>)
