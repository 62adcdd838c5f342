/*
 * Picks the button label from isWearing: set_down when the item is worn, set_up otherwise.
 */
package com.km.core.function.item_package

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageSingleBean

/**
 * 设置标签 - 显示"取消装备"或"装备"文字
 */
@Composable
internal fun SetUpLabel(item: ItemPackageSingleBean) {
    // The string is resolved on each recomposition, so the label follows the item that is passed
    // in.
    Text(
        text = stringResource(
            if (item.isWearing) R.string.set_down
            else R.string.set_up
        )
    )
}
