/*
 * Web activity that turns off its portrait lock.
 */
package com.quavovo.solrivo.activity

class TranslucentWebViewActivity : ActivityWebActivity() {

    override fun shouldLockPortrait(): Boolean = false
}
