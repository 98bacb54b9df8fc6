package com.renvalio.serp.screen.viewmodel.exception

import network.NetworkError

/** A search call failed for [networkError]'s reason. */
class NetworkCallErrorException(val networkError: NetworkError) : Exception(networkError.toString())
