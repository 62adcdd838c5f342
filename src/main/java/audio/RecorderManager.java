package audio;

public class RecorderManager implements Runnable {
    private static RecorderManager instance;
    private AudioRecorder recorder;
    private Thread thread;
    private String pendingPath;

    /**
     * Lazily created single instance.
     */
    public static RecorderManager getInstance()
    {
        if(instance == null)
        {
            synchronized (RecorderManager.class){
                if(instance == null)
                {
                    instance = new RecorderManager();
                }
            }
        }

        return instance;
    }

    /**
     * The recorder is created and started on a new thread; true is returned even if starting
     * fails.
     */
    public synchronized boolean start2(String outputPath)
    {
        this.pendingPath = outputPath;

        thread = new Thread(this, "RecorderManager");
        thread.start();

        return true;
    }


    public synchronized void stop()
    {
        if(recorder != null)
        {
            recorder.stop();
            recorder = null;
        }

        if(thread != null)
        {
            try {
                // Waits at most 200 ms for the start thread, then drops the reference.
                thread.join(200);
            } catch (InterruptedException ignore) {
            }
            thread = null;
        }
    }

    @Override
    public void run() {
        recorder = new AudioRecorder();
        try {
            recorder.start(pendingPath);
        } catch (RuntimeException e) {
            // Starting failed and nothing records, so stop() has no recorder to stop.
            recorder = null;
        }
    }
}
