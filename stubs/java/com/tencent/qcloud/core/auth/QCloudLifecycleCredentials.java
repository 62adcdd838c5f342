// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.qcloud.core.auth;

/** Credentials that expire. */
public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
