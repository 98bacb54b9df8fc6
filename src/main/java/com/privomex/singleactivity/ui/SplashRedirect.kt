/*
 * Result of the splash step, holding either nothing or an initial state; Serp also keeps the
 * intent snapshot to replay.
 */
package com.privomex.singleactivity.ui

import either.Either

sealed class SplashRedirect(open val redirect: Either<Unit, InitialState>) {

    data class Default(
        override val redirect: Either<Unit, InitialState>
    ) : SplashRedirect(redirect)

    data class Serp(
        override val redirect: Either<Unit, InitialState>,
        val serpIntentData: IntentData.Valid
    ) : SplashRedirect(redirect)
}
