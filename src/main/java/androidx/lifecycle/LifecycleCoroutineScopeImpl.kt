package androidx.lifecycle

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The lifecycle's stored coroutine scope, if one was made. */
internal val Lifecycle.天不生我李淳罡1: AtomicReference<Any>
    get() = internalScopeRef

/**
 * The [u5929u4e0du751fu6211u674eu6df3u7f617] of [lifecycle]: cancelled when the lifecycle is
 * destroyed.
 */
internal class LifecycleCoroutineScopeImpl(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : u5929u4e0du751fu6211u674eu6df3u7f617(), LifecycleEventObserver {

    /** Observes the lifecycle from the main thread, or cancels this scope when it is destroyed. */
    fun 天不生我李淳罡10() {
        launch(Dispatchers.Main.immediate) {
            if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                lifecycle.addObserver(this@LifecycleCoroutineScopeImpl)
            } else {
                this@LifecycleCoroutineScopeImpl.coroutineContext.cancel()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
