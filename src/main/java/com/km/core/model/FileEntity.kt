package com.km.core.model

import java.io.Serializable

/**
 * A picture or video on the device as the media picker lists it: its MediaStore id, content uri
 * ([path]), file name, size in bytes, type (0 picture, 1 video), time added and, for a video, its
 * length in whole seconds. Serializable, as the picker hands the chosen files on in an intent.
 */
class FileEntity : Serializable {
    var id: Int = 0
    var name: String? = null
    var path: String? = null
    var size: Long = 0
    var type: Int = 0
    var time: Long = 0
    var duration: Int = 0
}
