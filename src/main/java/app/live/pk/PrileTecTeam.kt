/*
 * A team's user info with an observable score and a snapshot list of top gift senders, so Compose
 * sees changes to either.
 */
package app.live.pk

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue

class PrileTecTeam(val info: PrileTecUserInfo, score: Int) {
    var score by mutableIntStateOf(score)
    val topGiftSenders = mutableStateListOf<PrileTecTopGiftSender>()
}
