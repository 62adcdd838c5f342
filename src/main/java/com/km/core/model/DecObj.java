package com.km.core.model;

import kf.c_2;

/**
 * State for one job on mPath. Counters start at 0 and mOnceSR starts true. Buffers and the thread
 * stay null until assigned.
 */
public class DecObj {
    @c_2("mIsRunning")
    public boolean mIsRunning = false;
    @c_2("mSrcBuf")
    public byte[] mSrcBuf = null;
    @c_2("mPcmData")
    public byte[] mPcmData;
    @c_2("mDecLen")
    public long mDecLen = 0;
    @c_2("mOnceSR")
    public boolean mOnceSR = true;
    @c_2("mSampleRate")
    public int mSampleRate = 0;
    @c_2("mResampleId")
    public long mResampleId = 0;
    @c_2("mPath")
    public String mPath;
    @c_2("mDecId")
    public long mDecId;
    @c_2("mBufForResampler")
    public DataBuffer mBufForResampler;
    @c_2("mResampleBuf")
    public byte[] mResampleBuf;
    @c_2("mThread")
    public Thread mThread;

    public DecObj(String aPath) {
        mPath = aPath;
    }
}
