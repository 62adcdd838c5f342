/*
 * Holds three composable content lambdas for the TestFragment classes. Each is a full-size
 * LazyColumn of 1000 identical text rows over a red, blue or green background at 20% alpha. As
 * object-level vals, the same lambda instances are reused by every fragment view.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text

object UserPageLambdas {
    /**
     * Ignores its Int index, so every row shows the same text.
     */
    private val redItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Text("哈哈哈哈哈哈哈哈哈")
    }
    /**
     * rememberNestedScrollInteropConnection lets this Compose list take part in nested scrolling
     * with a View-based parent.
     */
    val redListLambda: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .background(Color.Red.copy(alpha = 0.2f))
                .nestedScroll(rememberNestedScrollInteropConnection())
            ,
            content = {
                items(1000, itemContent = redItemLambda)
            }
        )
    }

    private val blueItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Text("哈哈哈哈哈哈哈哈哈")
    }
    val blueListLambda: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .background(Color.Blue.copy(alpha = 0.2f))
                .nestedScroll(rememberNestedScrollInteropConnection())
            ,
            content = {
                items(1000, itemContent = blueItemLambda)
            }
        )
    }

    private val greenItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Text("哈哈哈哈哈哈哈哈哈")
    }
    /**
     * Differs from the red and blue lists only in tint.
     */
    val greenListLambda: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .background(Color.Green.copy(alpha = 0.2f))
                .nestedScroll(rememberNestedScrollInteropConnection())
            ,
            content = {
                items(1000, itemContent = greenItemLambda)
            }
        )
    }
}
