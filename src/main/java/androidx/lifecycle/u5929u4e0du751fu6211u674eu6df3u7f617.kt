package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * [CoroutineScope] tied to a [Lifecycle].
 */
public abstract class u5929u4e0du751fu6211u674eu6df3u7f617 constructor() : CoroutineScope
