package account.data

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Header

/** The signed-in customer's account on the program's server. */
interface AccountService {
    @DELETE("consumer/account")
    suspend fun deleteAccount(@Header("Authorization") authorization: String): Response<Unit>
}
