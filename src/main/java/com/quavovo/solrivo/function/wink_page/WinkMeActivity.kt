package com.quavovo.solrivo.function.wink_page

import android.os.Bundle
import com.km.core.base.BasicActivity
import androidx.activity.compose.setContent
import app.media.ui.ProvideFixedDensity
import app.media.ui.TopBar

/**
 * Only a top bar is drawn; its back button closes this screen.
 */
internal class WinkMeActivity : BasicActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      ProvideFixedDensity {
        TopBar.WithNavigation(
          onClickBack = {
            finish()
          }
        )
      }
    }
  }
}
