package com.quavovo.solrivo.function.wink_page

import android.os.Bundle
import com.km.core.base.BasicActivity
import androidx.activity.compose.setContent
import app.media.ui.ProvideFixedDensity
import wink.WinkMeScreen

/**
 * The "wink me" page (/relation/wine_me, the mine tab's wink entry): who winked at me. Its back button
 * closes this screen.
 */
internal class WinkMeActivity : BasicActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      ProvideFixedDensity {
        WinkMeScreen.ViewModelScreen(
          onClickBack = {
            finish()
          }
        )
      }
    }
  }
}
