package com.renvalio.analytics.branchio

/**
 * Marks an activity that opens Branch links, where the Branch session is started.
 */
interface BranchIoInitialiser
