/*
 * Hosts a full-screen Compose video screen whose close callback finishes this activity.
 */
package com.quavovo.solrivo.function.moment.play

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import app.moment.video.MomentVideoContent
import com.km.core.base.BasicActivity

class MomentVideoActivity: BasicActivity() {

    companion object{

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off decor fitting lets the Compose content draw edge to edge behind the system
        // bars, so the screen itself has to handle insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            val modifier = Modifier.fillMaxSize()
            MomentVideoContent.MomentVideoScreen(modifier = modifier) {
                finish()
            }
        }
    }
}
