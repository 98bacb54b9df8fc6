package com.renvalio.ordersapi.domain.model

import model.OrderErrorCode

/** A paging failure carrying the order error behind it. */
class OrderErrorCauseException(val errorCode: OrderErrorCode) : Exception(errorCode.name)
