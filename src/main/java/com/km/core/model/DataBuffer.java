/*
 * Circular byte buffer: readable bytes run from mCurPos up to mEndPos, wrapping at mBufSize.
 * Pushes append at mEndPos, most reads consume from mCurPos, and getRData takes bytes back off the
 * tail. A ReentrantLock guards the indexes; length checks go through getLen, which locks on its
 * own, and the lock being reentrant lets getLeft call getLen while holding it. Because pushes need
 * strictly more free space than they write, the indexes never meet on a full buffer, so equal
 * indexes mean empty.
 */
package com.km.core.model;

import android.util.Log;

import app.util.AppLogger;

import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public class DataBuffer {


    public static final String TAG = "DataBuffer";
    private byte[] mBuf;
    /**
     * Read index; advanced modulo mBufSize by each consuming read.
     */
    private int mCurPos = 0;
    /**
     * Write index; advanced by pushes and moved back by getRData.
     */
    private int mEndPos = 0;
    private int mBufSize = 0;
    private final ReentrantLock _dataLock = new ReentrantLock();
    /**
     * Byte count of the last getEndData call, kept as a field.
     */
    int endLongth = 0;

    /**
     * Wraps the caller's array without copying, treating length bytes from startIndex as already
     * readable.
     */
    public DataBuffer(byte[] data, int startIndex, int length) {
        mBuf = data;
        mBufSize = data.length;
        mCurPos = startIndex;
        mEndPos = startIndex + length;
    }

    /**
     * Wraps an existing array either as fully readable or as empty space to be filled.
     */
    public DataBuffer(byte[] data, boolean isFull) {
        mBuf = data;
        mBufSize = data.length;
        mCurPos = 0;
        if (isFull) {
            mEndPos = data.length;
        } else {
            mEndPos = 0;
        }
    }

    public DataBuffer(int bufSize) {
        // A non-positive size leaves mBuf null and mBufSize 0.
        if (bufSize <= 0) {
            return;
        }
        mBuf = new byte[bufSize];
        mBufSize = bufSize;
    }

    public byte[] getBuf() {
        return mBuf;
    }

    public int getDataBufSize() {
        return mBufSize;
    }

    public int getCurPos() {
        return mCurPos;
    }

    /**
     * Free space is capacity minus readable bytes, e.g. size 100 with 20 readable gives 80; pushes
     * need more than their length, so one byte always stays unused.
     */
    public int getLeft() {
        _dataLock.lock();
        int left = mBufSize - getLen();
        _dataLock.unlock();
        return left;
    }

    /**
     * 获取可读数据的长度
     */
    public int getLen() {
        _dataLock.lock();
        // A negative difference means the write index has wrapped: size 100, cur 90, end 10 gives
        // -80, and (-80 + 100) % 100 = 20 readable bytes.
        int len = mEndPos - mCurPos;
        if (len < 0) {
            len = (len + mBufSize) % mBufSize;
        }
        _dataLock.unlock();
        return len;
    }

    /**
     * Consumes exactly data.length bytes or nothing; size 100, cur 90, reading 20 copies 10 bytes
     * from 90..99, then 10 from 0, and leaves cur at 10.
     */
    public boolean getData(byte[] data) {
        if (data == null) {
            return false;
        }
        if (getLen() >= data.length) {
            _dataLock.lock();
            if (mCurPos + data.length <= mBufSize) {
                System.arraycopy(mBuf, mCurPos, data, 0, data.length);
            } else {
                System.arraycopy(mBuf, mCurPos, data, 0, mBufSize - mCurPos);
                System.arraycopy(mBuf, 0, data, mBufSize - mCurPos, data.length - (mBufSize - mCurPos));
            }
            mCurPos = (mCurPos + data.length) % mBufSize;
            _dataLock.unlock();
            return true;
        }
        return false;
    }

    /**
     * Drains everything readable into data, so the array must hold getLen() bytes; when the end
     * index has wrapped, the tail part is end % size bytes copied from index 0.
     */
    public int getEndData(byte[] data) {
        if (data == null) {
            return 0;
        }
        _dataLock.lock();
        if (mCurPos <= mEndPos && mEndPos <= mBufSize) {
            System.arraycopy(mBuf, mCurPos, data, 0, mEndPos - mCurPos);
            endLongth = mEndPos - mCurPos;
        } else {
            int wrapLen = mEndPos % mBufSize;
            System.arraycopy(mBuf, mCurPos, data, 0, mBufSize - mCurPos);
            System.arraycopy(mBuf, 0, data, mBufSize - mCurPos, wrapLen);
            endLongth = mBufSize - mCurPos + wrapLen;
        }
        mCurPos = (mCurPos + endLongth) % mBufSize;
        _dataLock.unlock();
        return endLongth;
    }

    /**
     * Like getData but writes into saveBuf starting at headPos instead of offset 0.
     */
    public boolean getData(byte[] saveBuf, int headPos, int len) {
        if (getLen() < len) {
            return false;
        }
        _dataLock.lock();
        if (mCurPos + len <= mBufSize) {
            System.arraycopy(mBuf, mCurPos, saveBuf, headPos, len);
        } else {
            System.arraycopy(mBuf, mCurPos, saveBuf, headPos, mBufSize - mCurPos);
            System.arraycopy(mBuf, 0, saveBuf, headPos + mBufSize - mCurPos, len - (mBufSize - mCurPos));
        }
        mCurPos = (mCurPos + len) % mBufSize;
        _dataLock.unlock();
        return true;
    }

    private void clearAudio(byte[] data, int head, int len) {
        for (int i = head; i < head + len; i++) {
            data[i] = 0;
        }

    }

    /**
     * Treats the bytes as little-endian signed 16-bit samples and scales each in place, e.g. bytes
     * 0x10,0x00 (16) with fac 0.5 become 0x08,0x00; an odd trailing byte is skipped because the
     * loop runs len/2 times.
     */
    private void facAudio(byte[] data, int head, int len, float fac) {
        short buf = 0;
        for (int i = 0; i < len / 2; i++) {
            buf = (short) ((short) ((data[head + i * 2 + 1] & 0xff) << 8 | data[head + i * 2] & 0xff) * fac);
            data[head + 2 * i + 0] = (byte) buf;
            data[head + 2 * i + 1] = (byte) (buf >> 8);
        }
    }

    /**
     * Writes the unscaled bytes to rawout first, then scales them inside mBuf and writes the
     * result to out, so the stored bytes are changed; a wrapped span is processed as two separate
     * segments.
     */
    public boolean getDataToFile(int len, RandomAccessFile out, RandomAccessFile rawout, float fac) {
        if (getLen() < len) {
            return false;
        }
        _dataLock.lock();
        try {
            if (mCurPos + len <= mBufSize) {
                rawout.write(mBuf, mCurPos, len);
                long stime = System.currentTimeMillis();
                facAudio(mBuf, mCurPos, len, fac);
                Log.d(TAG, " fac use time : " + (System.currentTimeMillis() - stime));
                out.write(mBuf, mCurPos, len);
            } else {
                rawout.write(mBuf, mCurPos, mBufSize - mCurPos);
                facAudio(mBuf, mCurPos, mBufSize - mCurPos, fac);
                out.write(mBuf, mCurPos, mBufSize - mCurPos);
                rawout.write(mBuf, 0, len - (mBufSize - mCurPos));
                facAudio(mBuf, 0, len - (mBufSize - mCurPos), fac);
                out.write(mBuf, 0, len - (mBufSize - mCurPos));
            }
        } catch (Exception e) {
            Log.e(TAG, "getDataToFile write error", e);
            _dataLock.unlock();
            return false;
        }
        mCurPos = (mCurPos + len) % mBufSize;
        Log.e("xxxx", "lookfor1 = " + mBuf[mCurPos] + ", " + mBuf[(mCurPos + 1) % mBufSize] + ", len = " + getLen());
        _dataLock.unlock();
        return true;
    }

    /**
     * Takes the newest bytes from the tail: size 100, end 5, n 10 gives start 95, copying 95..99
     * and then 0..4, and moves end back to 95 so those bytes are removed.
     */
    public boolean getRData(byte[] saveBuf) {
        if (getLen() < saveBuf.length) {
            return false;
        }
        _dataLock.lock();
        int start = (mEndPos - saveBuf.length + mBufSize) % mBufSize;
        if (start + saveBuf.length <= mBufSize) {
            System.arraycopy(mBuf, start, saveBuf, 0, saveBuf.length);
        } else {
            System.arraycopy(mBuf, start, saveBuf, 0, mBufSize - start);
            System.arraycopy(mBuf, 0, saveBuf, mBufSize - start, saveBuf.length - (mBufSize - start));
        }
        mEndPos = (mEndPos - saveBuf.length + mBufSize) % mBufSize;
        _dataLock.unlock();
        return true;
    }

    /**
     * Peeks at saveBuf.length bytes from any startPos without consuming: mCurPos is swapped out
     * and restored under the lock, and the return value is the index just past the copy, so peeks
     * can be chained.
     */
    public int lookData(int startPos, byte[] saveBuf) {
        int newStartPos;
        _dataLock.lock();
        int tmpCurPos = mCurPos;
        mCurPos = startPos;
        if (mCurPos + saveBuf.length <= mBufSize) {
            System.arraycopy(mBuf, mCurPos, saveBuf, 0, saveBuf.length);
        } else {
            System.arraycopy(mBuf, mCurPos, saveBuf, 0, mBufSize - mCurPos);
            System.arraycopy(mBuf, 0, saveBuf, mBufSize - mCurPos, saveBuf.length - (mBufSize - mCurPos));
        }
        newStartPos = (mCurPos + saveBuf.length) % mBufSize;
        mCurPos = tmpCurPos;
        _dataLock.unlock();
        return newStartPos;
    }

    /**
     * Discards len bytes from the read side; a non-positive len or one larger than getLen() is
     * rejected.
     */
    public boolean erase(int len) {
        if (getLen() < len || len <= 0) {
            return false;
        }
        _dataLock.lock();
        mCurPos = (mCurPos + len + mBufSize) % mBufSize;
        _dataLock.unlock();
        return true;
    }

    public boolean pushData(byte[] data, int startPos, int length) {
        // Requires free space strictly greater than length, so a write that would fill the buffer
        // exactly is refused.
        if (getLeft() > length && length > 0) {
            _dataLock.lock();
            // A span ending exactly at mBufSize takes the split branch with an empty second copy,
            // e.g. size 100, end 95, length 10 copies 5 bytes to the end and 5 to index 0, leaving
            // end at 5.
            if (mEndPos + length < mBufSize) {
                System.arraycopy(data, startPos, mBuf, mEndPos, length);
            } else {
                System.arraycopy(data, startPos, mBuf, mEndPos, mBufSize - mEndPos);
                System.arraycopy(data, startPos + mBufSize - mEndPos, mBuf, 0, length - (mBufSize - mEndPos));
            }
            mEndPos = (mEndPos + length) % mBufSize;
            _dataLock.unlock();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 把整个buf的数据push进去，如果长度不够直接抛出异常
     */
    public boolean pushData(byte[] data) {
        // Unlike the ranged overload, a lack of space throws a RuntimeException instead of
        // returning false.
        if (getLeft() <= data.length) {
            AppLogger.logDebug(TAG, "push data error , left data is " + getLeft() + ", push data is" + data.length);
            throw new RuntimeException("pushData failt");
        }
        _dataLock.lock();
        if (mEndPos + data.length <= mBufSize) {
            System.arraycopy(data, 0, mBuf, mEndPos, data.length);
        } else {
            System.arraycopy(data, 0, mBuf, mEndPos, mBufSize - mEndPos);
            System.arraycopy(data, mBufSize - mEndPos, mBuf, 0, data.length - (mBufSize - mEndPos));
        }
        mEndPos = (mEndPos + data.length) % mBufSize;
        _dataLock.unlock();
        return true;
    }

    /**
     * Peeks the pos-th 4-byte int counted from the read index without consuming it; returns 0 when
     * fewer than (pos + 1) * 4 bytes are readable, which looks the same as a stored zero.
     */
    public int lookValue(int pos) {
        if (getLen() < (pos + 1) * 4) {
            return 0;
        }
        byte[] tmp = new byte[4];
        lookData((mCurPos + pos * 4) % mBufSize, tmp);
        return getValue(tmp, 0);
    }

    /**
     * 从bytes中解析并返回一个int型的数
     */
    public static int getValue(byte[] bytes, int index) {
        int value;
        // Little-endian order: bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
        value = (bytes[index] & 0xFF)
                | ((bytes[index + 1] & 0xFF) << 8)
                | ((bytes[index + 2] & 0xFF) << 16)
                | ((bytes[index + 3] & 0xFF) << 24);
        return value;
    }
}
