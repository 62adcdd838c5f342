// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.qcloud.core.auth;

/** Gives the credentials a request is signed with. */
public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws Exception;

    void refresh() throws Exception;
}
