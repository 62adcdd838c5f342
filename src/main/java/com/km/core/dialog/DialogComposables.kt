/*
 * Holds ready-made no-argument composable lambdas. Three of them show a fixed string resource, and
 * one passes a sample list to RechargeList.
 */
package com.km.core.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.km.core.R

object DialogComposables {

    val dialogContent = @Composable {
        Text(
            text = stringResource(id = R.string.done)
        )
    }
    val rechargeTextContent = @Composable {
        Text(
            text = stringResource(id = R.string.recharge_success)
        )
    }
    val rechargeListContent = @Composable {
        // remember keeps the same 101-item list across recompositions, so RechargeList gets one
        // stable list instance.
        val list = remember {
            MutableList(101) {
                RechargeSuccessDialogFragment.RechargeSuccessData(
                    "",
                    "111",
                    true
                )
            }
        }
        RechargeList(list)
    }

    val previewContent = @Composable {
        Text(
            text = stringResource(id = R.string.done)
        )
    }


}
