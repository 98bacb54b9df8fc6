/*
 * Contract for queuing per-channel sync params, disposing channels, and starting or stopping sync
 * work.
 */
package com.sendbird.android.internal.message

import sync.SyncJob
import sync.SyncParams
import sync.SyncResult

interface MessageSyncer {
    fun run(params: SyncParams, runLoopHandler: SyncJob.ResultCallback<SyncResult>? = null)
    fun disposeChannels(channelUrls: Collection<String>)
    fun start()
    fun stop()
}
