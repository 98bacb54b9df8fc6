package rewards.otpupsellcard

/** Where the free-delivery pass card's link and button lead: the pass's management. */
enum class OtpUpsellDestination {
    FreeDeliveryManagement,
}
