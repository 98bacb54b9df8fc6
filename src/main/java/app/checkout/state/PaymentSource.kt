/*
 * Each payment source maps to a fixed string value.
 */
package app.checkout.state

public enum class PaymentSource(
    val value: String,
) {
    NATIVE("native"),
    EXTERNAL("external"),
    NATIVE_OR_EXTERNAL("nativeOrExternal");
}
