/*
 * Asset paths for the confirmation status animations: completed when the order is locked, waiting
 * otherwise.
 */
package valvivan.mapper

val completedAnimation = "animation/group_order_status_completed.lottie"
val waitingAnimation = "animation/group_order_status_waiting.lottie"
