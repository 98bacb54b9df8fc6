package account.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/** The signed-in customer's account on the program's server. */
interface AccountService {
    @DELETE("consumer/account")
    suspend fun deleteAccount(@Header("Authorization") authorization: String): Response<Unit>

    /** Registers a new account; signing in to it follows. */
    @POST("consumer/account")
    suspend fun register(@Body request: RegisterRequest): Response<Unit>

    /** Changes the signed-in customer's password; the current one must match. */
    @PUT("consumer/account/password")
    suspend fun changePassword(@Header("Authorization") authorization: String, @Body request: ChangePasswordRequest): Response<Unit>
}

data class RegisterRequest(val firstName: String, val lastName: String, val emailAddress: String, val password: String)

data class ChangePasswordRequest(val currentPassword: String, val newPassword: String)
