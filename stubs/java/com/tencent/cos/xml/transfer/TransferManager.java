// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** Starts uploads on a service. */
public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts the upload at once; uploadId (to resume a multipart upload) is not used. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request);
        task.start();
        return task;
    }
}
