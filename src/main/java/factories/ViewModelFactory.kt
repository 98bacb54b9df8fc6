package factories

/** The view model factory that the orders, vouchers and basket finder screens import under this name. */
typealias ViewModelFactory = viewmodel.ViewModelFactory
