/*
 * Runs as a foreground service that mirrors the screen into a MediaRecorder writing an H.264 MP4
 * file. onStartCommand posts the notification, copies size, frame rate, bitrate, output path and
 * the projection grant from the start intent, and calls startRecording. startRecording builds the
 * projection, then a prepared recorder, then a virtual display that draws onto the recorder's
 * surface. Clients bound through LocalBinder call pauseRecording, resumeRecording and
 * stopRecording; stopRecording tears everything down through releaseResources and ends the
 * service. A failed start deletes the partial file, frees resources and tries again, with two
 * attempts in all per start command.
 */
package com.quavovo.solrivo.group.recordscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.km.live.R;

import java.io.File;
import java.io.IOException;

import session.UserSession;

import utils.Logger;

public class ScreenRecordService extends Service {
    private final String appName = UserSession.getString(R.string.app_name);
    private final String recordingNotice = UserSession.getString(com.km.solrivo.R.string.screen_in_recording);
    private final String channelId = "km.wink.live";
    /**
     * getService has package access, so only callers in this package reach the running instance
     * through the binder.
     */
    public class LocalBinder extends Binder {
        ScreenRecordService getService(){
            return ScreenRecordService.this;
        }
    }
    /**
     * Grant intent from the "data" extra; together with resultCode it produces the
     * MediaProjection.
     */
    private Intent projectionIntent;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;

    private int videoWidth;
    private int videoHeight;
    private int videoBitrate;
    private int videoFrameRate;
    /**
     * Failed start attempts within the current start command; reset to 0 in onStartCommand.
     */
    private int retryCount;
    private String outputPath;
    private int resultCode;
    private LocalBinder binder = new LocalBinder();
    /**
     * Takes the newest frame and closes it at once, so the reader's buffers go back to it instead
     * of filling up.
     */
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            Image image = imageReader.acquireLatestImage();
            Logger.debug("image is null?"+(image == null));
            if(image != null)
                image.close();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Logger.trace();
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger.trace();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.trace();
        // The notification is posted before any capture work, so the service enters the foreground
        // even when the intent is null and nothing gets recorded.
        showForegroundNotification();
        retryCount = 0;
        if(intent != null){
            readIntentExtras(intent);
            startRecording();
        }

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service to resume recording.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.trace();
        return super.onUnbind(intent);
    }

    private MediaProjection createProjection(int resultCode,Intent data){
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.getMediaProjection(resultCode,data);
    }

    private MediaRecorder createRecorder(){
        try {
            // MediaRecorder requires this order: video source, then output format, then encoder,
            // size, rate, bitrate and file, with prepare last. Reordering these calls throws
            // IllegalStateException.
            MediaRecorder recorder = new MediaRecorder();
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(videoWidth, videoHeight);
            recorder.setVideoFrameRate(videoFrameRate);
            recorder.setVideoEncodingBitRate(videoBitrate);
            recorder.setOutputFile(outputPath);

            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                    Logger.error("what:" + i + "\n" + "extra:" + i1);
                }
            });

            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
                    Logger.error("what:" + i + "\n" + "extra:" + i1);
                }
            });

            recorder.prepare();

            return recorder;
        } catch (IOException e) {
            // Only an IOException is caught here; it yields null, and startRecording then makes no
            // recording.
            Logger.error(e.getMessage());
            return null;
        }

    }

    /**
     * Needs mediaProjection and a prepared mediaRecorder to be set already, since the display
     * renders straight into the recorder's input surface at the video size.
     */
    private VirtualDisplay createVirtualDisplay(){
        // Density is given in dots per inch.
        int density = getResources().getDisplayMetrics().densityDpi;
        return mediaProjection.createVirtualDisplay("ScreenRecordService",
                videoWidth, videoHeight, density,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(),null,null);
    }

    /**
     * Removes a half-written file after a failed start so that no broken MP4 stays at outputPath.
     */
    private void deleteOutputFile(){
        File file = new File(outputPath);
        if(file.exists()){
            file.delete();
        }
    }

    private void readIntentExtras(Intent intent){
        outputPath = intent.getStringExtra("outPath");
        projectionIntent = intent.getParcelableExtra("data");
        resultCode = intent.getIntExtra("code",-1);
        // The defaults give a 720x1280 portrait frame; a missing "code" extra becomes -1.
        videoHeight = intent.getIntExtra("height",1280);
        videoWidth = intent.getIntExtra("width",720);
        videoBitrate = intent.getIntExtra("bit",1024*1024);//1Mbps
        videoFrameRate = intent.getIntExtra("fps",15);//15fps
    }

    private void startRecording(){

        // Trace: with retryCount 0 the start runs. A failure makes it 1 and recurses; a second
        // failure makes it 2, and that call returns here, so there are at most two attempts.
        if(retryCount >= 2)
            return;

        mediaProjection = createProjection(resultCode,projectionIntent);
        mediaRecorder = createRecorder();
        if(mediaRecorder != null) {
            try {
                virtualDisplay = createVirtualDisplay();
                mediaRecorder.start();
            } catch (Exception e) {
                retryCount++;
                deleteOutputFile();
                Logger.error(e.getMessage());
                // Resources are freed before the retry so that the next attempt builds a fresh
                // projection and recorder.
                releaseResources();
                startRecording();
            }
        }
    }

    public boolean pauseRecording(){
        Logger.trace();
        // MediaRecorder pause and resume exist only from Android N. The return value tells whether
        // the platform supports them, not whether the call worked, since errors are only logged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                mediaRecorder.pause();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        }
        return false;
    }

    public boolean resumeRecording(){
        Logger.trace();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                mediaRecorder.resume();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        }
        return false;
    }

    public void stopRecording(){
        if(mediaRecorder != null)
        try {
            // Listeners are cleared first so that no error or info callback fires while the
            // recorder is being stopped and released.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            // stop throws a RuntimeException when no valid data was recorded; it is logged, and
            // teardown goes on.
            mediaRecorder.stop();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        releaseResources();

        // Passing true removes the notification along with the foreground state.
        stopForeground(true);

        stopSelf();
    }

    public void releaseResources(){
        // The virtual display is released first so that nothing keeps drawing into the recorder's
        // surface while the recorder is reset and released.
        if(virtualDisplay != null){
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if(mediaRecorder != null) {

                try {
                    mediaProjection.stop();
                    mediaRecorder.reset();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                mediaRecorder.release();

        }
        // Stops the projection and drops the reference so that a later call skips this step.
        if(mediaProjection != null){
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void showForegroundNotification() {

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.small_logo)
                .setContentText(recordingNotice)
                .setContentTitle(appName);

        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel; re-creating it with the same id on each
        // start does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId,appName, NotificationManager.IMPORTANCE_HIGH);;
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        // startForeground only requires the notification id to be non-zero.
        startForeground(0x1f,builder.build());
    }
}
