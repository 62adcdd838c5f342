/*
 * Carries a video and its author's details between Android components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor reads them back
 * in that same order through CREATOR.
 */
package com.km.core.common.extent

import android.os.Parcel
import android.os.Parcelable

/**
 * 封装视频传递的信息
 * @param videoPath 视频地址
 * @param videoThumbnail 视频封面地址
 * @param uid 作者UID
 * @param headImg 作者头像
 * @param nick 作者昵称
 * @param momentContent 作者动态内容
 */
data class MomentVideoUserBundleBean(
    val videoPath: String,
    val videoThumbnail: String,
    val uid: Int,
    val headImg: String,
    val nick: String,
    val momentContent: String,
) : Parcelable{
    /**
     * Reads must follow the write order exactly. A null string is read back as "", so every
     * property stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readInt(),
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readString()?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(videoThumbnail)
        parcel.writeInt(uid)
        parcel.writeString(headImg)
        parcel.writeString(nick)
        parcel.writeString(momentContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by its name, CREATOR, when it rebuilds the bean from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MomentVideoUserBundleBean> {
        override fun createFromParcel(parcel: Parcel): MomentVideoUserBundleBean {
            return MomentVideoUserBundleBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentVideoUserBundleBean?> {
            return arrayOfNulls(size)
        }
    }
}
