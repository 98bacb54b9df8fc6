package productinfo

/** The kinds of product information a product's short description may carry. */
enum class DepositType {
    CaloriesAndServings,
    Deposit,
    NetVolume,
    NetWeight,
    Abv,
    Caffeine,
}
