/*
 * Material with paths and an integer type; only duration can change, and it starts at zero.
 */
package com.quavovo.solrivo.model

data class RecMaterial(var duration: Long= 0,
                  val path: String,
                  val preview_path: String,
                  val type: Int) {
}
