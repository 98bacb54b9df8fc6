package com.renvalio.serp.shared.state.model

/** The variant of an experiment the user is given. */
data class ExperimentVariant(val value: String)
