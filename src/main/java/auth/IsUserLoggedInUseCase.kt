package auth

import app.auth.AuthStateUseCase

/** Whether the customer is signed in: the app's auth state use case, as the search view model names it. */
typealias IsUserLoggedInUseCase = AuthStateUseCase
