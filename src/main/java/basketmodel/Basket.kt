package basketmodel

typealias Basket = basket.Basket
