/*
 * Declares a single flag that implementers use to report whether they are eligible.
 */
package app.basket

interface Eligible {

    val isEligible : Boolean
}
