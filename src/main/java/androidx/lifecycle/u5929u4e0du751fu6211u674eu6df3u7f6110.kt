@file:JvmName("u5929u4e0du751fu6211u674eu6df3u7f6110")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [Lifecycle] objects extension for the corresponding [u5929u4e0du751fu6211u674eu6df3u7f617].
 *
 * Returns the scope already stored in this [Lifecycle], or creates, stores and registers a new one.
 */
public fun Lifecycle.天不生我李淳罡1(): u5929u4e0du751fu6211u674eu6df3u7f617 {
    // A lost compareAndSet means another thread stored a scope first, and the next pass returns
    // that one.
    while (true) {
        val existing = 天不生我李淳罡1.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(
            this,
            SupervisorJob() + Dispatchers.Main.immediate
        )
        if (天不生我李淳罡1.compareAndSet(null, newScope)) {
            // Only the stored scope runs this, so a discarded one never does.
            newScope.天不生我李淳罡10()
            return newScope
        }
    }
}
