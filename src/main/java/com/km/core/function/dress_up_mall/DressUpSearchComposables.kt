/*
 * Supplies composable lambdas for a search screen. One is a decoration for a text field and two
 * are bodies for lazy-list items. searchFieldLambda receives the field's editable text slot and
 * places it after a search icon in a dark, rounded 36.dp row. The list lambdas are LazyItemScope
 * extensions, so they can be passed straight to a lazy list as item content.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object DressUpSearchComposables {
    /**
     * The parameter fits a text field's decorationBox. The caller passes the editable text slot,
     * and it must be invoked exactly once in this layout.
     */
    val searchFieldLambda = @Composable { innerTextField: @Composable () -> Unit ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(Color(0xff1b1717), RoundedCornerShape(8.dp))
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.icon_search_def),
                contentDescription = null,
            )
            Spacer(Modifier.width(8.dp))
            innerTextField()
        }
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
}
