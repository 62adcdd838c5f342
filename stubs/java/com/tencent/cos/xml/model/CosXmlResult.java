// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.cos.xml.model;

/** Result of a finished request: the object's URL. */
public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    @Override
    public String toString() {
        return "CosXmlResult{httpCode=" + httpCode + ", accessUrl=" + accessUrl + "}";
    }
}
