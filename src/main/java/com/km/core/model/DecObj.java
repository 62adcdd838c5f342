/*
 * Mutable state for decoding one file path: run flag, source and PCM buffers, decoded length,
 * sample rate, resampler handle and buffers, and a worker thread. Only the path is set on
 * construction; every other field starts at its default until other code fills it in.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class DecObj {
    @SerializedName("mIsRunning")
    public boolean mIsRunning = false;
    @SerializedName("mSrcBuf")
    public byte[] mSrcBuf = null;
    @SerializedName("mPcmData")
    public byte[] mPcmData;
    @SerializedName("mDecLen")
    public long mDecLen = 0;
    @SerializedName("mOnceSR")
    public boolean mOnceSR = true;
    @SerializedName("mSampleRate")
    public int mSampleRate = 0;
    @SerializedName("mResampleId")
    public long mResampleId = 0;
    @SerializedName("mPath")
    public String mPath;
    @SerializedName("mDecId")
    public long mDecId;
    @SerializedName("mBufForResampler")
    public DataBuffer mBufForResampler;
    @SerializedName("mResampleBuf")
    public byte[] mResampleBuf;
    @SerializedName("mThread")
    public Thread mThread;

    public DecObj(String aPath) {
        mPath = aPath;
    }
}
