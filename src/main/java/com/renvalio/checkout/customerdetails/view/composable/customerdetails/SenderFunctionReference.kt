package com.renvalio.checkout.customerdetails.view.composable.customerdetails

/**
 * What the screen's bound `*Action` classes extend: a method of [receiver] (the event sender) named
 * as a function reference names it (arity, owner, name, JVM signature, flags). Kotlin's
 * `FunctionReferenceImpl` is a `Function<Any?>`, which a class that is also a typed function
 * (`(Boolean, Boolean) -> Unit`) can't extend.
 */
@Suppress("UNUSED_PARAMETER")
internal abstract class SenderFunctionReference(
    arity: Int,
    @JvmField protected val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
)
