/*
 * Tracks one download's sizes, status, file location, tag, task and error, and turns byte
 * increments into progress and a smoothed speed. Each chunk goes through updateProgress, which
 * adds the bytes and, once at least minRefreshInterval ms have passed or the download is complete,
 * computes fraction and a bytes-per-second sample averaged with up to nine earlier ones, then
 * notifies the callback. Two instances are equal exactly when their tags are equal.
 */
package app.download2;

import android.os.SystemClock;

import com.tencent.bugly.crashreport.CrashReport;

import app.download2.DownloadTask;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** 下载信息 */
public class DownloadInfo implements Serializable {

	public float fraction; //下载进度，取值0.0f -> 1.0f
	public long totalSize = -1; // 文件总大小
	public long currentSize; // 当前已下载大小
	public transient long speed; // 下载速度，单位b/s
	public int status; // 当前状态
	public int priority; // 下载的优先级

	public String folder; // 文件保存的文件夹
	public String filePath; // 文件保存的全路径
	public String fileName; // 文件名
	/** 作为唯一标识 */
	public String tag; // 唯一下载 TAG
	public String url; // 下载地址
	public String extra; // 扩展字段

	public DownloadTask<?, ? extends DownloadTask> task;
	public int errorCode;
	public Throwable error;
	public long createTime;

	public static long minRefreshInterval = 300;
	private transient long lastSampleTime = SystemClock.elapsedRealtime();
	private transient long bytesSinceLastSample;
	/**
	 * Sliding window of the most recent speed samples, capped at 10 entries.
	 */
	private final transient CopyOnWriteArrayList<Long> speedBuffer = new CopyOnWriteArrayList<>();

	public DownloadInfo() {
		createTime = System.currentTimeMillis();
	}

	private long calculateSpeed(long currentSpeed) {
		try {
			speedBuffer.add(currentSpeed);
			if (speedBuffer.size() > 10) {
				speedBuffer.remove(0);
			}

			// 取最近最多10次采样速度的平均值
			long sum = 0;
			for (long l : speedBuffer) {
				sum += l;
			}
			// The size is at least 1 here because a sample was just added; e.g. samples 100, 200
			// and 300 give 200.
			return sum / speedBuffer.size();
		} catch (Exception e) {
			// Any failure is reported to Bugly and yields a speed of 0 rather than propagating.
			CrashReport.postCatchedException(new Throwable("HsingInfo bufferSpeed:" + e.getMessage()), Thread.currentThread(), true);
			return 0;
		}
	}

	public static DownloadInfo updateProgress(DownloadInfo downloadInfo, long increment, long totalSize, ProgressCallback callback) {
		downloadInfo.totalSize = totalSize;
		downloadInfo.currentSize += increment;
		downloadInfo.bytesSinceLastSample += increment;
		long now = SystemClock.elapsedRealtime();
		long sampleTimeDelta = now - downloadInfo.lastSampleTime;
		// Completion forces an update even inside the interval, so the final state is reported.
		if (sampleTimeDelta >= minRefreshInterval || downloadInfo.currentSize == totalSize) {
			// Prevents division by zero when completion arrives in the same millisecond as the
			// last sample.
			if (sampleTimeDelta == 0)
				sampleTimeDelta++;
			downloadInfo.fraction = downloadInfo.currentSize * 1.0f / totalSize;
			// Bytes since the last sample scaled to per second, e.g. 60000 bytes over 300 ms gives
			// 200000 b/s.
			long cp = downloadInfo.bytesSinceLastSample * 1000 / sampleTimeDelta;
			downloadInfo.speed = downloadInfo.calculateSpeed(cp);
			downloadInfo.lastSampleTime = now;
			downloadInfo.bytesSinceLastSample = 0;
			if (callback != null) {
				callback.onProgress(downloadInfo);
			}
		}
		return downloadInfo;
	}

	/**
	 * Same as updateProgress but keeps the stored totalSize.
	 */
	public static DownloadInfo updateProgressWithCurrentTotal(DownloadInfo downloadInfo, long increment, ProgressCallback callback) {
		return updateProgress(downloadInfo, increment, downloadInfo.totalSize, callback);
	}

	public interface ProgressCallback {
		void onProgress(DownloadInfo progress);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		DownloadInfo that = (DownloadInfo) o;
		return Objects.equals(tag, that.tag);
	}

	@Override
	public int hashCode() {
		return tag != null ? tag.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "HsingDownloadInfo{" +
				"fraction=" + fraction +
				", totalSize=" + totalSize +
				", currentSize=" + currentSize +
				", speed=" + speed +
				", status=" + status +
				", priority=" + priority +
				", folder=" + folder +
				", filePath=" + filePath +
				", fileName=" + fileName +
				", tag=" + tag +
				", url=" + url +
				'}';
	}
}
