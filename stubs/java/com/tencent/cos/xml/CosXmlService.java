// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

/**
 * The COS service: here a folder. Uploaded objects go to <root>/<bucket>/<cosPath>, root being the
 * system property "stubs.cos.dir" or "cos" in the app's files folder. Their URL is
 * "stubs.cos.url" + "/<bucket>/<cosPath>" when that property is set (a server that serves the
 * folder, e.g. the backend stand-in), else the bucket's public COS address.
 */
public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Where the object bucket/cosPath is kept. */
    public File objectFile(String bucket, String cosPath) {
        String dir = System.getProperty("stubs.cos.dir");
        File root = dir != null ? new File(dir) : new File(context.getFilesDir(), "cos");
        return new File(new File(root, bucket), stripSlash(cosPath));
    }

    /** The URL of the object bucket/cosPath. */
    public String objectUrl(String bucket, String cosPath) {
        String base = System.getProperty("stubs.cos.url");
        if (base != null) {
            return base.replaceAll("/+$", "") + "/" + bucket + "/" + stripSlash(cosPath);
        }
        return (config.isHttps() ? "https" : "http") + "://" + bucket + ".cos." + config.getRegion()
                + ".myqcloud.com/" + stripSlash(cosPath);
    }

    public Context getContext() {
        return context;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    private static String stripSlash(String cosPath) {
        return cosPath.replaceAll("^/+", "");
    }
}
