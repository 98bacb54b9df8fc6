package com.renvalio.di

import app.checkout.mapping.AppLanguage
import auth2.AuthRepository
import retrofit2.Retrofit

/**
 * The application's component as the feature components see it: the navigator, the program's
 * server and the signed-in customer.
 */
interface AppComponent : AppLanguage {
    val retrofit: Retrofit

    val authRepository: AuthRepository
}
