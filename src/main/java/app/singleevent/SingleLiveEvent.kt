/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and each
 * wrapped observer forwards a value only if it atomically clears that flag, so with several
 * observers just one of them receives it.
 */
package app.singleevent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description: 一次性使用的
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        super.observe(owner, Observer {
            if(pending.compareAndSet(true, false)){
                observer.onChanged(it)
            }
        })

    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
