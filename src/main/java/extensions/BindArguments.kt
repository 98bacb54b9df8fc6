package extensions

/**
 * [function] with its last two arguments given: called later with the first, it calls [function]
 * with all three (a cuisine filter's click, its vertical and position fixed, takes only its id).
 */
fun <A, B, C, R> bindArguments(function: suspend (A, B, C) -> R, second: B, third: C): suspend (A) -> R =
    { first -> function(first, second, third) }
