/*
 * Builds OkHttp calls from a parameter map. GET parameters go into the query string; a POST also
 * copies action and uid into the query, and any non-GET method sends the parameters as a multipart
 * form body, where file parts may report upload progress. One lazily built client with 15-second
 * timeouts is shared, and a longer per-call timeout gets a derived client. Each call is registered
 * with a shared event listener, which fills the call's TimingRecord with DNS time and IP until a
 * connection is acquired or the call fails.
 */
package app.http2;

import android.text.TextUtils;

import app.config.GlobalConfig;
import app.context.AppContextHolder;
import app.util.AppInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {

    /**
     * Created on the first execute and then reused, so every call shares its settings and event
     * listener.
     */
    private static OkHttpClient client;

    /**
     * One listener serves every call, so per-call state lives in its map keyed by Call.
     */
    private static final TimingEventListener listener = new TimingEventListener();
    static String userAgent;

    public static Call execute(String url, HashMap<String, Object> parameters,
                                   HashMap<String, String> headers, int timeout, HttpRequests.HttpMethod method, HttpRequests.ResponseCallback callback, TimingRecord timingRecord){
        if (client == null) {
            initClient();
        }
        RequestBody formBody = null;
        if(parameters != null && method.getValue().equals("GET")){
            StringBuilder stringBuilder = new StringBuilder();
            if(!url.contains("?")){
                stringBuilder.append("?");
            }
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                stringBuilder.append("&");
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
            }
            url += stringBuilder;
        }else if(parameters != null && method.getValue().equals("POST") ){
            StringBuilder stringBuilder = new StringBuilder();
            if(!url.contains("?")){
                stringBuilder.append("?");
            }
            if(parameters.containsKey("action")){
                // The session query (uid, token) may already follow the "?".
                if(url.contains("?") && !url.endsWith("?")){
                    stringBuilder.append("&");
                }
                stringBuilder.append("action=");
                stringBuilder.append(parameters.get("action"));
            }
            if(parameters.containsKey("uid")){
                stringBuilder.append("&");
                stringBuilder.append("uid=");
                stringBuilder.append(parameters.get("uid"));
            }
            url += stringBuilder;
        }

        // header() replaces any earlier value, so a User-Agent entry in headers overrides this
        // default.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .header("User-Agent", getUserAgent());

        if (headers != null) {
            final Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                if (value != null) {
                    requestBuilder.header(key, value);
                }
            }
        }

        // Any non-GET method is sent with post(). When no body is set, because parameters are null
        // or empty, the request keeps OkHttp's default GET method.
        if(parameters != null && !method.getValue().equals("GET") ){
            // This marker key sends an empty form body, and no other parameter goes into the body.
            if (parameters.containsKey("tag_empty_body")) { // 无内容的报文体
                formBody = new FormBody.Builder().build();
                requestBuilder.post(formBody);
            } else if (!parameters.isEmpty()) {
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                final Set<String> keySet = parameters.keySet();
                for (String key : keySet) {
                    Object object = parameters.get(key);
                    if (object != null) {
                        // Each file becomes its own part, named by the key and the file's name. If
                        // the callback is a ProgressCallback, each part reports progress against
                        // its own length.
                        if (object instanceof File) {
                            // 封装文件数据
                            File file = (File) object;
                            RequestBody body= RequestBody.create(MediaType.get("multipart/form-data"), file);
                            if (callback != null && callback instanceof HttpRequests.ProgressCallback) {
                                body = new ProgressRequestBody(body, (HttpRequests.ProgressCallback) callback);
                            }
                            multipartBuilder.addFormDataPart(key,file.getName(), body);
                        } else if (object instanceof List && (((List<?>) object).isEmpty() || ((List<?>) object).get(0) instanceof File)) {
                            // 够封装多个文件数据
                            List<File> list = (List<File>) object;
                            // A list counts as files when it is empty or its first element is a
                            // File. Each file is sent under the key with "[]" appended, and an
                            // empty list adds no part.
                            for (File file : list){
                                RequestBody body= RequestBody.create(MediaType.get("multipart/form-data"), file);
                                if (callback != null && callback instanceof HttpRequests.ProgressCallback) {
                                    body = new ProgressRequestBody(body, (HttpRequests.ProgressCallback) callback);
                                }

                                multipartBuilder.addFormDataPart(key+"[]",file.getName(), body);
                            }
                        } else {
                            // Other values become text parts; null values were skipped above.
                            multipartBuilder.addFormDataPart(key, String.valueOf(object));
                        }
                    }
                }
                formBody = multipartBuilder.build();
                requestBuilder.post(formBody);
            }
        }

        // The call is returned unstarted for the caller to run.
        Call abstractCall = newCall(requestBuilder.build(), timeout);

        // Registered before the call can start, so the DNS events find the record. A null record
        // is stored, but the listener's callbacks then skip the call.
        listener.track(abstractCall, timingRecord);

        return abstractCall;
    }

    private static Call newCall(Request request, int timeout) {
        return withTimeout(client, timeout).newCall(request);
    }

    private static void initClient() {
        HttpLoggingInterceptor logging= new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor log nothing.
        HttpLoggingInterceptor.Level loggerLevel = HttpLoggingInterceptor.Level.NONE;
        logging.setLevel(loggerLevel);

        OkHttpClient.Builder hostnameVerifier = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .eventListener(listener)
                .addInterceptor(logging);
        client = TlsSocketFactory.configureTls(hostnameVerifier)
                .build();
    }

    /**
     * Built once from the app version, OS release, app name and package name, then cached.
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            String userAgentTemplate = "Android_version=" + AppInfo.getVersionName(AppContextHolder.getContext()) + ";system=" + android.os.Build.VERSION.RELEASE + ",app=" + GlobalConfig.appName + ",bundleId=" + AppContextHolder.getContext().getPackageName();
            userAgent = userAgentTemplate;
        }
        return userAgent;
    }

    /**
     * Example: a timeout of 30 gives a derived client with 30-second connect, write and read
     * timeouts. A timeout of 15 or less uses the shared client. newBuilder keeps the other
     * settings, including the timing listener.
     */
    private static OkHttpClient withTimeout(OkHttpClient client, int readTimeout) {
        // 默认超时15秒，若要设置超时时间需大于15
        if (readTimeout > 15) {
            client = client.newBuilder()
                    .connectTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(readTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Filled in for one call: startTime is when the DNS lookup began and dnsDuration its length in
     * milliseconds. ipAddress is the first resolved or connected address, and stays empty when
     * none is found.
     */
    protected static class TimingRecord {
        public String hostName;
        public String ipAddress = "";

        public long startTime = 0;
        public long dnsDuration = 0;
    }

    private static class TimingEventListener extends EventListener {

        /**
         * Guarded by the synchronized methods, since OkHttp may fire events for different calls on
         * different threads.
         */
        private final HashMap<Call, TimingRecord> records = new HashMap<>();

        public synchronized void track(Call call, TimingRecord timingRecord) {
            records.put(call, timingRecord);
        }

        @Override
        public synchronized void dnsStart(Call call, String domainName) {
            super.dnsStart(call, domainName);

            final TimingRecord timingRecord = records.get(call);
            if (timingRecord == null) {
                return;
            }

            // Not reached when a pooled connection is reused, because no DNS lookup happens;
            // startTime and dnsDuration then stay 0.
            timingRecord.startTime = System.currentTimeMillis();
        }

        @Override
        public synchronized void dnsEnd(Call call, String domainName,
                           List<InetAddress> inetAddressList) {
            super.dnsEnd(call, domainName, inetAddressList);

            final TimingRecord record = records.get(call);
            if (record == null) {
                return;
            }

            // Example: dnsStart at 1000 ms and dnsEnd at 1042 ms give a dnsDuration of 42.
            record.dnsDuration = System.currentTimeMillis() - record.startTime;

            // 统计IP
            if (inetAddressList != null && inetAddressList.size() > 0) {
                // Only the first resolved address is recorded, and it need not be the one actually
                // connected to.
                InetAddress address = inetAddressList.get(0);
                record.ipAddress = address.getHostAddress();
            }
        }

        @Override
        public synchronized void connectionAcquired(Call call, Connection connection) {
            super.connectionAcquired(call, connection);

            final TimingRecord record = records.get(call);
            if (record == null) {
                return;
            }

            // 统计IP，dnsEnd没有返回地址时再从这里取
            if (TextUtils.isEmpty(record.ipAddress)) {
                // Takes the connected route's socket address instead; any exception leaves
                // ipAddress empty.
                try {
                    InetSocketAddress inetAddress = connection.route().socketAddress();
                    record.ipAddress = inetAddress.getAddress().getHostAddress();
                } catch (Exception e) {
                }
            }

            // Tracking ends once a connection is held, so later events for this call are ignored.
            records.remove(call);
        }

        @Override
        public synchronized void callFailed(Call call, IOException ioe) {
            // A failed call drops its record, so the shared map does not keep it.
            super.callFailed(call, ioe);

            // 失败时清除打点数据
            records.remove(call);
        }
    }

}
