/*
 * Re-encodes a video file at a reduced resolution and frame rate, copies its audio track
 * unchanged, and writes the result into targetFile. compressVideo runs three coroutines as a
 * pipeline joined by two bounded queues: one decodes H.264 samples into I420 frames, one turns
 * them into cropped and rotated bitmaps, and one feeds those pixels to VideoEncoder, whose output
 * goes to a MediaMuxer writing a temporary file. A pair whose timestamp is -999 ends each queue,
 * so every consumer stops after its producer does. After the video pass the same extractor copies
 * the audio samples, and the temporary file then replaces targetFile. The busy flag lets only one
 * compression run at a time.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import JNI.pack.H264Decoder
import JNI.pack.yuv
import app.codec.ParameterSetReader
import app.codec.VideoEncoder
import app.codec.VideoEncoder.EncoderConfig
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

object VideoCompressUtil {
	/**
	 * Output width and height are rounded down to a multiple of this, e.g. 1083 becomes 1080.
	 */
	private const val ALIGN = 8


	/**
	 * Set and checked under synchronized(this) at the start of compressVideo; a second caller gets
	 * false at once while this is true.
	 */
	@Volatile
	private var busy = false;

	/**
	 * Scales the bitmap so its longer side matches the matching target side, rotates it, then
	 * crops the other side around its centre. For 1920x1080 into 1280x720 at 0°: scale 1.5,
	 * secondLen 720, scaled to 1280x720, crop offset (0, 0), size 1280x720. At 90° the rotated
	 * bitmap is 720x1280, so width and height are swapped and the crop offset moves to the other
	 * axis.
	 */
	private fun cropAndRotateBitmap(
		bitmap: Bitmap, targetWidth: Int, targetHeight: Int, rotateAngle: Int
	): Bitmap {
		val horizontal = rotateAngle == 90 || rotateAngle == 270

		// 缩放比例
		val scale: Float
		// 缩放后另一方向的长度
		val secondLen: Float

		val matrix: Matrix
		var tempBitmap: Bitmap
		// Landscape sources are fitted by width; square and portrait sources take the else branch
		// and are fitted by height.
		return if (bitmap.width > bitmap.height) {
			scale = 1.0f * bitmap.width / targetWidth
			secondLen = 1.0f * bitmap.height / scale
			matrix = Matrix()
			matrix.postScale(1.0f * targetWidth / bitmap.width, 1.0f * secondLen / bitmap.height)
			matrix.postRotate(rotateAngle.toFloat())

			tempBitmap = Bitmap.createBitmap(
				bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
			)

			// The crop is centred on the axis that may be longer than the target: (secondLen -
			// target) / 2 on each side.
			Bitmap.createBitmap(
				tempBitmap,
				if (horizontal) ((secondLen - targetHeight).toInt() / 2) else 0,
				if (horizontal) 0 else (((secondLen - targetHeight).toInt()) / 2),
				if (horizontal) targetHeight else targetWidth,
				if (horizontal) targetWidth else targetHeight
			)
		} else {
			scale = 1.0f * bitmap.height / targetHeight
			secondLen = 1.0f * bitmap.width / scale
			matrix = Matrix()
			matrix.postScale(1.0f * secondLen / bitmap.width, 1.0f * targetHeight / bitmap.height)
			matrix.postRotate(rotateAngle.toFloat())
			tempBitmap = Bitmap.createBitmap(
				bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
			)
			Bitmap.createBitmap(
				tempBitmap,
				if (horizontal) 0 else (((secondLen - targetWidth).toInt()) / 2),
				if (horizontal) (((secondLen - targetWidth).toInt()) / 2) else 0,
				if (horizontal) targetHeight else targetWidth,
				if (horizontal) targetWidth else targetHeight
			)
		}
	}

	/**
	 * Deletes any existing destination and copies src over it. If the copy throws or leaves no
	 * file, a rename is tried instead, and src is deleted afterwards in every case.
	 */
	private fun moveFileWithFallback(src: String, dst: String) {
		var copySuccess = false

		try {
			val dstFile = File(dst)

			if (dstFile.exists()) {
				dstFile.delete()
			}
			File(src).copyTo(File(dst), true)
			copySuccess = true
		} catch (_: Exception) {
			File(dst).delete()
		}
		// Fall back to renaming when the copy failed or left no file behind
		if (!copySuccess || !File(dst).exists()) {
			File(src).renameTo(File(dst))
		}
		try {
			File(src).delete()
		} catch (_: Exception) {
		}
	}


	/**
	 * Reads the SPS and PPS from the source file and joins them as start code, SPS, start code,
	 * PPS. The caller passes capacity() as the length, which equals those four parts added
	 * together. Any exception closes the reader and gives null, and decoding then starts without
	 * this prefix.
	 */
	private fun extractConfigBuffer(file: String): ByteBuffer? {
		var breader: ParameterSetReader? = null
		try {
			breader = ParameterSetReader(file)
			breader.open()

			val allSets = breader.read()
			val sps = allSets.sps
			val pps = allSets.pps

			val startCode = byteArrayOf(0, 0, 0, 1)
			// Annex B layout: a 4-byte start code before SPS and before PPS.
			val configBuffer =
				ByteBuffer.allocateDirect(startCode.size + sps.size + startCode.size + pps.size)
			configBuffer.put(startCode)
			configBuffer.put(sps)
			configBuffer.put(startCode)
			configBuffer.put(pps)
			breader.close()
			return configBuffer
		} catch (_: Exception) {
			runCatching { breader?.close() }
		}
		return null
	}


	/**
	 * Returns true only when the whole pipeline, audio copy and file move all finish. It returns
	 * false when another call is running, when no frame rate can be found, when the source already
	 * fits both limits, or when an exception is thrown. The callback gets progress from 0 to 0.8
	 * while frames are scaled, up to 0.99 during the audio copy, and 1 at the end.
	 */
	@SuppressLint("WrongConstant")
	suspend fun compressVideo(
		sourceFile: String,
		targetFile: String,
		maxFps: Int,
		maxPixel: Int,
		callback: ((Float) -> Unit)?
	): Boolean {
		synchronized(this) {
			if (busy) return false
			busy = true
		}

		var compressed = false
		withContext(Dispatchers.IO) {
			var muxerStarted = false
			var muxerRef: MediaMuxer? = null
			var extractorRef: MediaExtractor? = null
			try {
				val width: Int /// pix
				val height: Int
				var rotateAngle = 0

				var outWidth: Int
				var outHeight: Int

				var frameRate: Int
				var frameCount = -1

				var skipInterval: Float

				var videoSeconds: Float

				var muxer: MediaMuxer
				var videoIndex = 0
				var audioIndex = 0 // audio in muxer index
				var audioTrack = -1
				var videoTrack = -1

				var format: MediaFormat

				// The temporary file has a fixed name in the target's folder, so an old one is
				// deleted before the muxer opens it.
				val tempFile = File(File(targetFile).parentFile, "compress_temp.mp4")
				if (tempFile.exists()) {
					tempFile.delete()
				}
				muxer = MediaMuxer(
					tempFile.absolutePath,
					MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
				)
				muxerRef = muxer

				val videoFormat: MediaFormat

				val extractor = MediaExtractor()
				extractorRef = extractor
				extractor.setDataSource(sourceFile)

				// 给extrator 设置 track并读取相关信息，并设置muxer的音频 track
				val trackCount = extractor.trackCount
				for (trackIndex in 0 until trackCount) {
					format = extractor.getTrackFormat(trackIndex)
					val mime = format.getString(MediaFormat.KEY_MIME)!!
					if (mime.contains("video/")) {
						videoTrack = trackIndex
						//select 的 index 代表着为video 的index
					} else if (mime.contains("audio/")) {
						// Audio tracks are added to the muxer during this scan, before the video
						// track is added in onFormatChanged and the muxer is started. If there are
						// several audio tracks, only the last one is kept and copied.
						audioIndex = muxer.addTrack(format)
						audioTrack = trackIndex
					}
				}
				if (videoTrack != -1) {
					videoFormat = extractor.getTrackFormat(videoTrack)
					width = videoFormat.getInteger(MediaFormat.KEY_WIDTH)
					height = videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
					try {
						rotateAngle = videoFormat.getInteger(MediaFormat.KEY_ROTATION)
					} catch (_: Exception) {
					}
					try {
						frameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
					} catch (_: Exception) {
						frameRate = -1
					}
					try {
						frameCount = videoFormat.getInteger("frame-count")
					} catch (_: Exception) {
					}

					videoSeconds = videoFormat.getLong("durationUs") * 1f / 1000f / 1000f
					// If there is no KEY_FRAME_RATE, it is worked out from the frame count, e.g.
					// 300 frames over 10 s gives 30.
					if (frameRate < 0 && frameCount > 0) frameRate = (frameCount / videoSeconds).toInt()
					if (frameRate < 0) {
						extractor.release()
						muxer.release()
						tempFile.delete()
						return@withContext
					}
					// If no frame count is found, it is estimated as duration times rate; it is
					// later used as the denominator for progress.
					if (frameCount < 0) frameCount = (videoSeconds * frameRate).toInt()

					val targetFrameRate = frameRate.coerceAtMost(maxFps)
					if (width > height) {
						// Example with 1920x1080 and maxPixel 1280: outWidth is 1920, which is
						// capped to 1280; the scale is then 1.5, so outHeight is 720, already a
						// multiple of 8.
						outWidth = width / ALIGN * ALIGN
						if (outWidth > maxPixel) outWidth = maxPixel
						outHeight = (height / (1f * width / outWidth)).toInt() / ALIGN * ALIGN
					} else {
						outHeight = height / ALIGN * ALIGN
						if (outHeight > maxPixel) outHeight = maxPixel
						outWidth = (width / (1f * height / outHeight)).toInt() / ALIGN * ALIGN
					}

					// When the source already fits maxPixel and its frame rate is below maxFps,
					// this returns before compressed is set, so the call reports false and nothing
					// is moved to targetFile.
					if (width.coerceAtLeast(height) <= maxPixel && frameRate < maxFps) {
						extractor.release()
						muxer.release()
						tempFile.delete()
						return@withContext
					}

					// Only set when the source rate is above maxFps, e.g. 60 fps with maxFps 30
					// gives 2.0, so every second decoded frame is kept. -1 keeps all frames.
					skipInterval = if (frameRate > maxFps) frameRate * 1f / maxFps else -1f

					extractor.selectTrack(videoTrack)
					// A pair with the timestamp -999 marks the end of a queue
					val rawH264Queue = LinkedBlockingQueue<Pair<ByteArray, Long>>(5)
					val scaledBitmapQueue = LinkedBlockingQueue<Pair<Bitmap, Long>>(5)

					// The bounded queues (capacity 5) block a stage that gets ahead, so at most a
					// few frames sit in memory between stages.
					awaitAll(
						// decode process
						async {
							// runInterruptible lets cancelling the coroutine interrupt the
							// blocking put and take calls on the queues.
							runInterruptible(Dispatchers.IO) {
								val decoder = H264Decoder(0)

								val data = ByteBuffer.allocateDirect(width * height * 4)
								val buffer = ByteBuffer.allocateDirect(width * height * 3 / 2)

								val i420 = ByteArray(width * height * 3 / 2)
								val configBuffer: ByteBuffer? = extractConfigBuffer(sourceFile)
								var isFirstKeyFrame = true

								var index = 0L

								var nextKeyIndex = skipInterval
								while (isActive) {
									data.clear()
									val chunkSize: Int = extractor.readSampleData(data, 0)

									val decode_ts = extractor.sampleTime
									if (chunkSize < 0) {
										extractor.advance()
										break
									} else {
										// The SPS/PPS prefix is fed once, ahead of the first
										// sample, so the decoder has its parameter sets.
										if (isFirstKeyFrame) {
											if (configBuffer != null) {
												decoder.feedH264Data(
													configBuffer, configBuffer.capacity(), decode_ts
												)
											}
											isFirstKeyFrame = false
										}
										decoder.feedH264Data(data, chunkSize, decode_ts)
										extractor.advance()

										buffer.clear()
										val pts =
											decoder.decodeFrameToDirectBuffer(buffer)

										if (pts != -1L) {
											index += 1
											// Frame numbers start at 1. With skipInterval 2,
											// nextKeyIndex runs 2, 4, 6…, so the kept frames are
											// 2, 4, 6…. A fractional interval such as 1.667 is
											// truncated at each step, which keeps frames 1, 3, 5,
											// 6, 8….
											if (skipInterval < 0 || nextKeyIndex.toLong() == index) {
												buffer.rewind()
												buffer.get(i420)
												// A copy is queued because i420 is refilled for the
												// next frame while the scaler may still be reading
												// the queued one.
												rawH264Queue.put(i420.copyOf() to pts)
												nextKeyIndex += skipInterval
											}
										}
									}
								}

								// End marker: the scaler stops on this timestamp and ignores the
								// array.
								rawH264Queue.put(i420 to -999L)
							}
						},

						// scale process
						async {
							runInterruptible(Dispatchers.IO) {
								val pixelArray = IntArray(width * height)
								val src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

								// The expected number of output frames, used to scale progress to
								// 0.8. For example, 600 frames with an interval of 2 gives 300.
								val totalFrame =
									if (skipInterval > 0) (frameCount / skipInterval).toInt() else frameCount
								var scaledFrames = 0L
								while (isActive) {
									val got = rawH264Queue.take()
									if (got.second == -999L) break

									yuv.i420toargbint(got.first, pixelArray, width, height)
									src.setPixels(
										pixelArray, 0, src.width, 0, 0, src.width, src.height
									)

									val scaled = cropAndRotateBitmap(
										src, outWidth,
										outHeight, rotateAngle
									)

									scaledFrames += 1
									scaledBitmapQueue.put(scaled to got.second)
									if (callback != null) {
										callback((scaledFrames * 0.8f / totalFrame).coerceAtMost(0.8f))
									}
								}

								scaledBitmapQueue.put(src to -999L)
							}
						},


						// encode h264
						async {
							val ptsQueue = LinkedBlockingQueue<Long>()
							var lastPts: Long = -1
							runInterruptible(Dispatchers.IO) {
								// The muxer is started from the encoder's format callback, so
								// muxerStarted is true only if the encoder produced a format.
								val videoEncoder = VideoEncoder(object : VideoEncoder.Listener {
									override fun onFormatChanged(format: MediaFormat) {
										muxerStarted = true
										videoIndex = muxer.addTrack(format)
										muxer.start()
									}

									override fun onFrame(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
										// The first encoded frame keeps the encoder's own time.
										// Each later one takes the next queued source pts, or, if
										// the queue is empty, moves on by 1e6 / targetFrameRate µs
										// (33333 at 30 fps).
										if (lastPts == -1L) {
											lastPts = 0
											muxer.writeSampleData(videoIndex, buffer, info)
										} else {
											if (ptsQueue.isEmpty()) {
												lastPts += (1000000 / targetFrameRate).toLong()
											} else {
												lastPts = ptsQueue.poll()!!
											}

											info.presentationTimeUs = lastPts
											muxer.writeSampleData(videoIndex, buffer, info)
										}
									}
								}, 0)
								val encodeConfig = EncoderConfig()
								encodeConfig.mime = MediaFormat.MIMETYPE_VIDEO_AVC
								encodeConfig.bitrate = 2000000
								// firstDimension is the height of the cropped bitmap in every
								// case: outHeight at 0°/180° and outWidth at 90°/270°, where the
								// crop swaps its sides.
								if (rotateAngle == 270 || rotateAngle == 90) encodeConfig.firstDimension =
									outWidth
								else encodeConfig.firstDimension = outHeight
								if (rotateAngle == 270 || rotateAngle == 90) encodeConfig.secondDimension =
									outHeight
								else encodeConfig.secondDimension = outWidth
								encodeConfig.frameRate = targetFrameRate
								encodeConfig.iFrameInterval = 5
								videoEncoder.configure(
									encodeConfig
								)

								val encodePixels = IntArray(width * height)

								while (isActive) {
									val out = scaledBitmapQueue.take()
									if (out.second == -999L) {
										break
									}

									out.first.getPixels(
										encodePixels,
										0,
										out.first.width,
										0,
										0,
										out.first.width,
										out.first.height
									)
									// The pts is queued before encoding so onFrame can match
									// encoder output to source timestamps in order.
									ptsQueue.offer(out.second)
									videoEncoder.encodeFrame(encodePixels, 0, width * height)
								}
								videoEncoder.finish()
							}
						}
					)
				}

				if (audioTrack != -1) {
					var buffer = ByteBuffer.allocate(10240)
					var data: ByteArray
					var index = 0

					// The video track is unselected first, so the extractor reads only audio
					// samples from here on.
					extractor.unselectTrack(videoTrack)
					extractor.selectTrack(audioTrack)

					format = extractor.getTrackFormat(audioTrack)
					while (isActive) {
						val sampleSize: Int = extractor.readSampleData(buffer, 0)
						if (sampleSize >= 0) {
							val info = MediaCodec.BufferInfo()
							info.size = sampleSize
							info.flags = extractor.sampleFlags
							info.offset = 0
							info.presentationTimeUs = extractor.sampleTime
							muxer.writeSampleData(audioIndex, buffer, info)
							data = ByteArray(sampleSize)
							buffer.rewind()
							buffer.get(data, 0, data.size)
							buffer.clear()
							extractor.advance()

							index += 1
							if (callback != null) {
								// Audio progress runs from 0.8 to 0.99, counted against
								// frameCount.
								callback((index * 0.19f / frameCount + 0.8f).coerceAtMost(0.99f))
							}
						} else {
							break
						}
					}
				}

				extractor.release()

				// stop() is only valid on a muxer that was started, which depends on the encoder
				// having reported its format.
				if (muxerStarted) muxer.stop()
				muxer.release()

				// The temporary file moves to targetFile only after the muxer has been stopped and
				// released, so the file is complete when it is moved.
				moveFileWithFallback(tempFile.absolutePath, targetFile)
				callback?.invoke(1f)
				compressed = true
			} catch (_: Exception) {
				runCatching { extractorRef?.release() }
				runCatching { muxerRef?.release() }
			} finally {
				// This runs on every path out of the block, including the early returns, so a
				// failed or skipped run does not leave later calls locked out.
				busy = false
				Log.e("VideoCompressUtil", "finally")
			}
		}
		busy = false
		return compressed
	}
}
