/*
 * Runs network checks against a list of domains on one background thread and uploads the combined
 * text log to the server, tagged with the caller's sn. pingHostsAsync runs the system ping for
 * each domain in turn. pingHostsBlocking instead runs the diagnosis library on the ThreadPools
 * handler and parks the worker thread on a shared lock until the library's finish callback wakes
 * it. The executor has a single thread, so jobs from both entry points queue and run one at a
 * time.
 */
package app.setup

import android.util.Log
import app.context.AppContextHolder
import session.UserSession
import app.config.GlobalConfig
import app.download.ThreadPools
import app.http2.HttpRequests
import com.netease.LDNetDiagnoService.LDNetDiagnoListener
import com.netease.LDNetDiagnoService.LDNetDiagnoService
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PingTester {

    companion object {

        /**
         * One worker thread in the companion, shared by every call in the process.
         */
        private val pingExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Monitor shared by the worker waiting in pingAllHostsBlocking and the diagnosis finish
         * callback that wakes it.
         */
        private val lock = Object()

        private fun pingHost(
            sb: StringBuilder,
            domainName: String
        ): Boolean {
            sb.append(">>>> Waitting for ping $domainName")
            sb.append('\n')
            // "-c 3" sends three echo requests and then exits, so the output stream closes and the
            // read loop ends.
            val command = arrayOf("ping", "-c", "3", domainName)
            // Returned on every failure path.
            val tag = false
            var process: Process? = null
            var inputStreamReader: BufferedReader? = null
            try {
                process = Runtime.getRuntime().exec(command)
                if (process == null) {
                    sb.append("ping fail:process is null.")
                    sb.append('\n')
                    return tag
                }
                inputStreamReader = BufferedReader(InputStreamReader(process.inputStream))
                var text: String?
                while (inputStreamReader.readLine().also { text = it } != null) {
                    sb.append(text)
                    sb.append('\n')
                }
                sb.append("")
                sb.append('\n')
                // Exit code 0 from ping means replies were received; any other code, or an
                // exception, gives false.
                return process.waitFor() == 0
            } catch (e: IOException) {
                return tag
            } catch (e: InterruptedException) {
                return tag
            } finally {
                // The finally block runs on every return path, including the early one, destroying
                // the process and closing the reader; close errors are ignored.
                if (process != null) {
                    process.destroy()
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        private fun uploadPingResult(sn: Int, data: String?) {
            Log.d("PingTestUtil", "[sn]: $sn    [data]: $data")
            val params = HashMap<String, Any?>()
            // uid and token are read when the upload runs, not when the check was requested.
            params.put("uid", UserSession.getUid())
            params.put("token", UserSession.getToken())
            params.put("action", "Tools.uploadPing")
            params.put("sn", sn)
            params.put("ping", data)
            HttpRequests.request(
                GlobalConfig.serverIndexUrl,
                "Tools.uploadPing",
                HttpRequests.HttpMethod.POST,
                params,
                null,
                0,
                null
            )
        }

        private fun pingAllHosts(domains: List<String>, sn: Int) {
            val pingReport = StringBuilder()
            for (domain in domains) {
                // Domains are pinged one after another, and all output, including that of failed
                // pings, goes into one report.
                pingHost(pingReport, domain)
            }
            uploadPingResult(sn, pingReport.toString())
        }

        fun pingHostsAsync(sn: Int, domains: List<String>) {
            // Returns at once; the job waits behind any earlier ping job.
            pingExecutor.execute {
                pingAllHosts(domains, sn)
            }
        }

        private fun pingAllHostsBlocking(
            domains: List<String>, sn: Int,
        ) {
            val pingReport = StringBuilder()
            for (domain in domains) {
                // The diagnosis is started while this thread holds the lock, and the callback must
                // take the lock to notify. So the notifyAll cannot run before wait has released
                // the lock.
                synchronized(lock) {
                    startNetDiagnosis(pingReport, domain)
                    // 等诊断结束再处理下一个域名
                    lock.wait()
                }
            }
            uploadPingResult(sn, pingReport.toString())
        }

        fun pingHostsBlocking(sn: Int, domains: List<String>) {
            pingExecutor.execute {
                pingAllHostsBlocking(
                    domains, sn
                )
            }
        }

        private fun startNetDiagnosis(pingReport: StringBuilder, domain: String) {
            // Posting to the handler runs the library off the worker thread, which meanwhile
            // blocks in wait.
            ThreadPools.getInstance().getHandler()
                .post(Runnable { runNetDiagnosis(domain, pingReport) })
        }

        /**
         * Update callbacks append each log chunk to the report. The finish callback only wakes the
         * waiting thread, and its log argument is not appended.
         */
        private fun runNetDiagnosis(domain: String, pingReport: StringBuilder) {
            val netDiagnosisService = LDNetDiagnoService(
                AppContextHolder.getContext(),
                domain,
                object : LDNetDiagnoListener {
                    override fun OnNetDiagnoFinished(log: String) {
                        synchronized(lock) {
                            lock.notifyAll()
                        }
                    }

                    override fun OnNetDiagnoUpdated(log: String) {
                        pingReport.append(log)
                        pingReport.append('\n')
                    }
                }
            )
            netDiagnosisService.execute()
        }
    }
}
