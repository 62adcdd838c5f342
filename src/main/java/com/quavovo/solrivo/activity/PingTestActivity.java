/*
 * Runs a network check over every host in HostConfig.hosts when the button is pressed. A
 * background thread holds the lock and, for each host, pings it three times with the system ping
 * command. It then starts an LDNetDiagnoService diagnosis on the UI thread and waits on the lock
 * until the diagnosis listener's finish callback notifies it. Output from both steps is appended
 * to a scrolling TextView, and the ping output is also collected in result, which is sent to
 * Statistics once all hosts are done. The idle flag ignores presses while a run is in progress.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.km.core.base.BasicActivity;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import helper.HostConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.util.ToolbarUtils;

import stats.Statistics;

public class PingTestActivity extends BasicActivity implements View.OnClickListener {
    private Button pingButton;
    private TextView showView;

    private boolean idle = true;
    private String result = "";

    /**
     * Posts the update to the UI thread, so the worker thread can call it; each call adds the text
     * plus a newline to whatever the view already shows.
     */
    private void appendLog(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showView.setText(showView.getText() + text + "\n");
            }
        });

    }

    // Held by the ping thread; released when a diagnosis finishes
    private Object lock = new Object();

    /**
     * The service is built and executed on the UI thread. Its finish callback must synchronize on
     * lock before notifyAll, which works because the worker thread gave up the monitor inside
     * lock.wait(); progress lines are streamed to the view as they arrive.
     */
    private void startDiagnosis(String host) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LDNetDiagnoService(getApplicationContext(), host, new LDNetDiagnoListener() {
                    @Override
                    public void OnNetDiagnoFinished(String s) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void OnNetDiagnoUpdated(String s) {
                        appendLog(s);
                    }
                }).execute();
            }
        });
    }

    /**
     * Builds the command from the count and host, so pingHost("h", 3) runs "ping -c 3 h". It reads
     * standard output to end of stream, adding each line to result and the view, then waits for
     * the exit status and returns true only for status 0. An IOException or InterruptedException
     * is logged and the method returns false.
     */
    public boolean pingHost(String host, int pingCount) {
        appendLog(">>>> Waitting for ping " + host);
        String domainUrl = host; //设置ping的URL
        Process mProcess = null;
        String cmd = "ping -c " + pingCount + " " + domainUrl + "";
        int status = -1;
        BufferedReader reader = null;
        try {
            mProcess = Runtime.getRuntime().exec(cmd);
            if (mProcess != null) {
                reader = new BufferedReader(new InputStreamReader(
                        mProcess.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result += line + "\n";
                    Log.i("Ping Test", line);
                    appendLog(line);
                }
                // An empty line separates one host's output from the next in the view.
                appendLog("");
                // 获取退出值
                status = mProcess.waitFor();
                if (status == 0) {
                    Log.i("Ping Test", "exec cmd success:" + cmd);
                } else {
                    Log.e("Ping Test", "exec cmd fail. " + status);
                }
                Log.i("Ping Test", "exec finished.");
                return status == 0;
            } else {
                Log.e("Ping Test", "ping fail:process is null.");
                appendLog("ping fail:process is null.");
                result = "ping fail:process is null.";
            }
        } catch (IOException e) {
            Log.e("Ping Test", e.getMessage());
        } catch (InterruptedException e) {
            Log.e("Ping Test", e.getMessage());
        } finally {
            // Runs on every return path, so the process is destroyed and the reader closed whether
            // the ping succeeded, failed or threw.
            Log.i("Ping Test", "ping exit.");
            if (mProcess != null) {
                mProcess.destroy();
            }
            if (null != reader) try {
                reader.close();
            } catch (IOException e) {
                Log.e("Ping Test", e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // With no hosts configured, a toast is shown and no thread is started.
        if (HostConfig.hosts == null || HostConfig.hosts.length() == 0) {
            ToastUtils.show(this,"no hosts");
            return;
        }
        // Only the worker thread sets idle back to true, at the end of the run, so presses during
        // a run are ignored.
        if (idle) {
            idle = false;
            result = "";
            showView.setText("");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The whole loop runs holding lock; lock.wait() releases it so the listener in
                    // startDiagnosis can enter its synchronized block and wake this thread.
                    synchronized (lock) {
                        for (int i = 0; i < HostConfig.hosts.length(); i++) {
                            // If the activity is closing, the remaining hosts are skipped, but the
                            // report below is still sent.
                            if (isFinishing()) {
                                break;
                            }
                            try {
                                String host = HostConfig.hosts.getString(i);
                                pingHost(HostConfig.hosts.getString(i), 3);
                                startDiagnosis(host);
                                lock.wait();
                            } catch (Exception e) {
                                // Any exception for a host, including one thrown while waiting,
                                // ends that host's step and the loop moves on to the next one.
                                lock.notifyAll();
                            }
                        }
                    }
                    // Tabs and line breaks become spaces; because \r is tried before \r\n,
                    // "a\r\nb" becomes "a  b" with two spaces.
                    Statistics.report("netcheck", result.replaceAll("\t|\r|\n|\r\n", " "));
                    Log.w("debugg",result.replaceAll("\t|\r|\n|\r\n", " "));
                    idle = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(PingTestActivity.this, "finish ping");
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_test);
        ToolbarUtils.setupToolbar(getTitleBar(), this, "Ping", titleBarListener);
        pingButton = findViewById(R.id.ping);
        pingButton.setOnClickListener(this);
        showView = findViewById(R.id.show);
        // Lets the TextView scroll as the output grows longer than its height.
        showView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
