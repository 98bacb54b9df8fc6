/*
 * Lists the fixed set of background styles a promo banner can use.
 */
package app.serp.model

enum class BannerBackground {
  Aubergine, Berry, Charcoal, Cupcake, Mozzarella, Turmeric, White, Prime, Latte, JetPlus, Orange
}
