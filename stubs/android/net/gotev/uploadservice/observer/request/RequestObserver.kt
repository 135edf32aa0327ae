// Stand-in for net.gotev:uploadservice 4.x (not served here): passes upload events to its
// delegate while its lifecycle owner is at least STARTED, from creation until the owner is
// destroyed. All observers sit in one process-wide list.
package net.gotev.uploadservice.observer.request

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import net.gotev.uploadservice.data.UploadInfo

class RequestObserver(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val delegate: RequestObserverDelegate,
    private val shouldAcceptEventsFrom: (UploadInfo) -> Boolean = { true }
) : LifecycleEventObserver {

    private val lifecycle = lifecycleOwner.lifecycle

    init {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            observers.add(this)
            lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            observers.remove(this)
            lifecycle.removeObserver(this)
        }
    }

    internal companion object {
        private val observers = CopyOnWriteArrayList<RequestObserver>()

        // Called from the upload thread; the delegates run on the main thread.
        fun dispatch(info: UploadInfo, event: RequestObserverDelegate.(Context) -> Unit) {
            Handler(Looper.getMainLooper()).post {
                for (observer in observers) {
                    if (observer.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        observer.shouldAcceptEventsFrom(info)
                    ) {
                        observer.delegate.event(observer.context)
                    }
                }
            }
        }
    }
}
