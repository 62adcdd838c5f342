package com.km.core.room.model

import kf.c_2

class BaseLiveMsg<T> {
    @c_2("Desc")
    var desc = 0
    @c_2("Data")
    var data: T? = null
        /**
         * Setter is private, so code outside this class can only read data.
         */
        private set
}
