/*
 * Holds six reassignable composable lambdas, each showing one string resource as Text; because
 * each is a var, any code may swap one, and later compositions will render the replacement.
 */
package com.km.core.function.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

object ChatRoomComposables {
  /**
   * stringResource reads the current composition, so these lambdas only work when called from
   * inside composable code.
   */
  var receiveDiamondLambda = @Composable {
    Text(text = stringResource(id = R.string.chat_room_receive_diamond))
  }
  var meReceiveDiamondLambda = @Composable {
    Text(text = stringResource(id = R.string.chat_me_receive_diamond))
  }
  var sendGiftCountLambda = @Composable {
    Text(text = stringResource(id = R.string.send_gift_count))
  }
  var receiveGiftCountLambda = @Composable {
    Text(text = stringResource(id = R.string.receive_gift_count))
  }
  var watchCountLambda = @Composable {
    Text(text = stringResource(id = R.string.watch_count))
  }
  var confirmOkLambda = @Composable {
    Text(text = stringResource(id = R.string.confirm_ok))
  }
}
