package com.renvalio.serp.screen.viewmodel

/** Whether the refine screen's results are being loaded ([Loading]) or not ([Idle]). */
enum class LoadingState {
    Idle,
    Loading,
}
