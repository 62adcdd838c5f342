/*
 * One top gift sender, given by uid and a head string.
 */
package app.live.pk

data class PrileTecTopGiftSender(val uid: Int, val head: String)
