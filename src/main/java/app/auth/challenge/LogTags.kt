/*
 * Log tag for the challenge polling code: ChallengeViewModel's simple class name.
 */
package app.auth.challenge

val TAG: String = ChallengeViewModel::class.java.simpleName
