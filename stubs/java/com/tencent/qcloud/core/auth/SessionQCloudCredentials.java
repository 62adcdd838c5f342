// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.qcloud.core.auth;

/** Temporary credentials: secret id, secret key, session token, and when they expire (unix seconds). */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.expiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /** Valid until the expiry time. */
    @Override
    public boolean isValid() {
        return System.currentTimeMillis() / 1000 < expiredTime;
    }
}
