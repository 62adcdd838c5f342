/*
 * Plain Serializable game entry of id, title and URL.
 */
package com.km.core.model

import java.io.Serializable

class GamesItem constructor(val id: Int, val title: String, val url: String) :
    Serializable
