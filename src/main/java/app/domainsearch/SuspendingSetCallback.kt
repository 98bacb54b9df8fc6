/*
 * Lets a plain callback for a set of parsing errors be passed where a suspend function type is
 * expected.
 */
package app.domainsearch

import options.ParsingError

class SuspendingSetCallback(private val callback: (Set<ParsingError>) -> Unit) : suspend (Set<ParsingError>) -> Unit {
    override suspend operator fun invoke(set: Set<ParsingError>) = callback(set)
}
