/*
 * Receives a group message's progress, its nullable result or an error code.
 */
package app.rtc

import com.km.core.model.im.IMWrapGroupMessage

interface GroupMessageCallback{
    fun onMessage(message: IMWrapGroupMessage?)
    fun onProgress(progress: Int)
    fun onFailed(code:Int,msg:String?)
}
