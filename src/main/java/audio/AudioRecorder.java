package audio;

import android.media.MediaRecorder;

public class AudioRecorder {
    private MediaRecorder recorder;
    private String outputPath;
    private boolean recording = false;
    public void start(String outputPath)
    {
        this.outputPath = outputPath;
        try {

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(this.outputPath);
            recorder.prepare();
            // Set before start(), so if start() throws, recorder is already released and nulled
            // and stop() does nothing.
            recording = true;
            recorder.start();

        } catch (Exception e) {
            // release resource
            recording = false;
            if(recorder != null)
            {
                recorder.release();
                recorder = null;
            }
            throw new RuntimeException(e);
        }
    }

    public void stop()
    {
        if(recorder != null)
        {
            try {
                // MediaRecorder.stop() throws if no valid audio was captured; the error is dropped
                // and finally still releases the recorder.
                if(recording)
                    recorder.stop();
            } catch (Exception e) {

            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
