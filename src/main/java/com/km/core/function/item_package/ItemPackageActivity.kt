package com.km.core.function.item_package

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.design.ThemedContent
import app.media.ui.ProvideFixedDensity
import app.navigation.openDressUpMall
import com.km.core.R
import com.therouter.router.AutowiredItem
import com.therouter.router.autowired.DefaultObjectParser
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

/**
 * 背包页（路由 /itemPackage）：用户自己的装扮和背包礼物，可装备 / 取消装备。
 *
 * Opened by Context.openItemPackage, which hands TYPE_KEY, MODE_KEY and REPORT_INFO over as router
 * objects, and by the backpack deep link, which puts TYPE_KEY in the intent extras.
 * [ItemPackageViewModel] reads them from its SavedStateHandle, that is from the intent extras.
 */
@AndroidEntryPoint
class ItemPackageActivity : Hilt_ItemPackageActivity() {

    private val viewModel: ItemPackageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        takeRouterObjects()
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent {
                ProvideFixedDensity {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Theme.colors.inactive)
                            .statusBarsPadding()
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .padding(horizontal = 15.dp)
                        ) {
                            Image(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable { finish() },
                                painter = painterResource(R.drawable.nav_icon_return_def),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(Color.White)
                            )

                            Box(modifier = Modifier.align(Alignment.Center)) {
                                ItemPackageComposables.contentComposable()
                            }

                            Row(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .clickable { openDressUpMall() },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier.size(16.dp),
                                    painter = painterResource(R.drawable.video_tq_icon_back),
                                    contentDescription = null
                                )
                                Spacer(Modifier.width(4.dp))
                                Text(
                                    stringResource(R.string.dress_up_mall),
                                    style = TextStyle(color = Color.White, fontSize = 12.sp)
                                )
                            }
                        }

                        ItemPackageComposables2.ItemPackageContent(
                            modifier = Modifier.weight(1f),
                            state = viewModel.state,
                            onLoad = viewModel::switchType,
                            onUse = viewModel::onItemClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Moves the router objects of this navigation into the intent extras, where the view model's
     * SavedStateHandle finds them. Extras already present (deep link) are kept.
     */
    private fun takeRouterObjects() {
        for (key in ROUTER_KEYS) {
            // The same lookup TheRouter's @Autowired code makes for an object argument: it takes
            // the object out of the router's object map.
            val item = AutowiredItem(SERIALIZABLE, key, 0, "", javaClass.name, key, false, "")
            val value = DefaultObjectParser().parse<Any>(SERIALIZABLE, this, item) as? Serializable ?: continue
            if (!intent.hasExtra(key)) {
                intent.putExtra(key, value)
            }
        }
    }

    private companion object {
        val ROUTER_KEYS = listOf("TYPE_KEY", "MODE_KEY", "REPORT_INFO")
        const val SERIALIZABLE = "java.io.Serializable"
    }
}
