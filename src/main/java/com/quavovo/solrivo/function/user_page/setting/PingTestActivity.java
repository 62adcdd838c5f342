/*
 * Runs a network check over a cached list of hosts and shows its output as it arrives. onCreate
 * fetches the host list into CacheHolder.cachedArray when it is absent. A button click starts one
 * background thread that, host by host, runs the system ping with a count of 3 and then starts an
 * LDNetDiagnoService diagnosis, waiting on lock until that diagnosis reports finished. All output
 * reaches resultView through the UI thread. Only ping lines collect in outputLog, which is
 * reported under "netcheck" when the loop ends.
 */
package com.quavovo.solrivo.function.user_page.setting;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.km.solrivo.R;

import app.config.GlobalConfig;
import app.http2.HttpRequests;
import app.util.CacheHolder;
import app.util.ToolbarUtils;

import app.report.ReportManager;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import toast.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class PingTestActivity extends Hilt_PingTestActivity implements View.OnClickListener {
    /**
     * Scrolling text view that holds every ping and diagnosis line appended so far. Each click
     * clears it.
     */
    private TextView resultView;
    /**
     * Cleared when a run starts and set back after the report is sent, so clicks made during a run
     * do nothing.
     */
    private boolean canStart = true;
    /**
     * The worker thread holds this monitor for the whole host loop and waits on it once per host.
     * The wait releases the monitor, so OnNetDiagnoFinished can enter it and call notifyAll.
     */
    private final Object lock = new Object();

    private Button pingButton;
    /**
     * Collects ping output only; diagnosis lines go to the screen but not here. onClick resets it,
     * and pingHost replaces it with an error text if exec returns no process.
     */
    private String outputLog = "";

    /**
     * Posts to the UI thread, so both the worker and the diagnosis listener can call this. Each
     * call adds the text plus a newline, so appendText("") adds a blank line.
     */
    private void appendText(final String newText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultView.setText(resultView.getText() + newText + "\n");
            }
        });
    }

    /**
     *
     * NetDI结果提示
     *
     */
    private void startNetDiagnosis(final String host) {
        // The diagnosis service is built and started on the UI thread, while the worker thread
        // keeps waiting on lock.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LDNetDiagnoService _netDiagnoService = null;

                _netDiagnoService = new LDNetDiagnoService(getApplicationContext(), host,
                        new LDNetDiagnoListener() {
                            @Override
                            public void OnNetDiagnoUpdated(String log) {
                                appendText(log);
                            }

                            @Override
                            public void OnNetDiagnoFinished(String log) {
                                // The final log passed here is not shown; this only wakes the
                                // worker so it moves to the next host.
                                synchronized (lock) {
                                    lock.notifyAll();
                                }
                            }
                        });
                _netDiagnoService.execute();
            }
        });
    }

    /**
     * Ping 结果提示
     *
     */
    public boolean pingHost(String host, int pingCount) {
        // Blocks the calling thread until ping exits, so onClick runs it on a background thread.
        // It returns true only when ping's exit status is 0; an IOException or
        // InterruptedException is logged and gives false.
        boolean ok = false;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String line;
        BufferedReader reader = null;
        // Used only in the success log line. The exec call below passes the arguments as an array,
        // so no shell splits the host string.
        String cmd = "ping -c " + pingCount + " " + host;
        appendText(">>>> Waitting for ping " + host);
        try {
            process = runtime.exec(new String[]{"ping", "-c", String.valueOf(pingCount), String.valueOf(host)});

            if (process == null) {
                Log.e("Ping Test", "ping fail:process is null.");
                appendText("ping fail:process is null.");
                outputLog = "ping fail:process is null.";
                return false;
            }

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Reads standard output to its end before waitFor, and each line goes to outputLog,
            // logcat and the screen.
            while ((line = reader.readLine()) != null) {
                outputLog += line + "\n";
                Log.i("Ping Test", line);
                appendText(line);
            }
            appendText("");

            int status = process.waitFor();
            if (status == 0) {
                Log.i("Ping Test", "exec cmd success:" + cmd);
                ok = true;
            } else {
                Log.e("Ping Test", "exec cmd fail. " + status);
            }
            Log.i("Ping Test", "exec finished.");
        } catch (IOException e) {
            Log.e("Ping Test", e.getMessage());
        } catch (InterruptedException e) {
            Log.e("Ping Test", e.getMessage());
        } finally {
            Log.i("Ping Test", "ping exit.");

            // The process is destroyed and the reader closed on every path, including the early
            // return for a null process.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("Ping Test", e.getMessage());
                }
            }
        }
        return ok;
    }

    @Override
    public void onClick(View v) {
        JSONArray array = CacheHolder.cachedArray;
        // An absent or empty list shows a toast and returns, for example when the click comes
        // before the fetch in onCreate has finished.
        if (array == null || array.length() == 0) {
            ToastUtil.show(this, "no hosts");
            return;
        }

        if (canStart) {
            canStart = false;
            resultView.setText("");
            outputLog = "";
            Thread thread = new Thread("pingtest") {
                @Override
                public void run() {
                    super.run();
                    synchronized (lock) {
                        // Re-reads CacheHolder.cachedArray on each pass and stops early once the
                        // activity is finishing.
                        for (int i = 0; i < CacheHolder.cachedArray.length() && !isFinishing(); i++) {

                            try {
                                String host = CacheHolder.cachedArray.getString(i);
                                pingHost(CacheHolder.cachedArray.getString(i), 3);
                                startNetDiagnosis(host);
                                // Released once the diagnosis of this host has finished.
                                lock.wait();
                            } catch (Exception e) {
                                // An exception for one host skips its wait, and the loop goes on
                                // with the next index.
                                lock.notifyAll();
                            }
                        }
                    }

                    // Every tab, CR and LF becomes a space, so the report is one line. For
                    // example, "a\r\nb" becomes "a  b", because \r and \n are replaced one at a
                    // time.
                    ReportManager.report("netcheck", outputLog.replaceAll("\t|\r|\n|\r\n", " "));
                    // Re-enables the button's action before the "finish ping" toast is posted.
                    canStart = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(PingTestActivity.this, "finish ping");
                        }
                    });
                }
            };
            thread.start();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ping_test);

        ToolbarUtils.setBackButton(getToolbar(), this, "Ping", navClickListener);
        pingButton = (Button) findViewById(R.id.ping);
        pingButton.setOnClickListener(this);

        resultView = (TextView) findViewById(R.id.show);
        // Lets resultView scroll as the output grows beyond its height.
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The host list comes from pinghosts.json (a JSON array of host names), fetched once.
        if (CacheHolder.cachedArray == null) {
            HttpRequests.request(GlobalConfig.pingHostsUrl, "pinghosts", HttpRequests.HttpMethod.GET, null,
                    (resultCode, message, reqId, requestObj) -> {
                        // Only a 200 response is parsed. Any other code, or a body that is not a
                        // JSON array, leaves the cache null, so the next onCreate fetches it
                        // again.
                        if (resultCode == 200) {
                            try {
                                CacheHolder.cachedArray = new JSONArray(message);
                            } catch (JSONException e) {
                                Log.e("Ping Test", "bad host list: " + e.getMessage());
                            }
                        }
                    }, 0, null);
        }
    }


}
