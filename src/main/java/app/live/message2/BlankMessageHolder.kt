/*
 * A view holder that only passes its binding to the base holder and adds no binding logic.
 */
package app.live.message2

import app.binding.PlainBaseBinding

class BlankMessageHolder(private val binding: PlainBaseBinding) : LiveMsgBaseViewHolder(binding)
