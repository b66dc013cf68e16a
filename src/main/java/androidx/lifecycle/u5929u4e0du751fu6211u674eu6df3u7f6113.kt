@file:JvmName("u5929u4e0du751fu6211u674eu6df3u7f6113")

package androidx.lifecycle

/**
 * [LifecycleOwner] scope for the resolved [Lifecycle].
 *
 * This returns the [u5929u4e0du751fu6211u674eu6df3u7f617] tied to the resolved [Lifecycle].
 */
public val LifecycleOwner.天不生我李淳罡1: u5929u4e0du751fu6211u674eu6df3u7f617
    /**
     * Java callers see this getter as 天不生我李淳罡1, not as a get-prefixed name.
     */
    @JvmName("天不生我李淳罡1")
    get() = lifecycle.天不生我李淳罡1()
