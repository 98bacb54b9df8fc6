package checkout.featureflags

import com.renvalio.experiment.fullstack.Feature

/** Whether the checkout's voucher sheet lists the customer's wallet vouchers ("checkout_vouchers"). */
class CheckoutVouchersFeature(factory: Feature.FeatureFactory) : Feature by factory.create("checkout_vouchers")

/** Whether a free-delivery voucher is applied as a delivery benefit beside a voucher ("checkout_voucher_compatibility"). */
class VoucherCompatibilityFeature(factory: Feature.FeatureFactory) : Feature by factory.create("checkout_voucher_compatibility")

/** Whether the checkout offers a one-time free-delivery purchase ("checkout_one_time_purchase"). */
class OneTimePurchaseFeature(factory: Feature.FeatureFactory) : Feature by factory.create("checkout_one_time_purchase")

/** Whether the checkout offers the membership subscription ("checkout_membership_subscription"). */
class CheckoutMembershipSubscriptionFeature(factory: Feature.FeatureFactory) : Feature by factory.create("checkout_membership_subscription")
