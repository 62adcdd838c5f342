// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served here). Uploads are stored in a local folder
// (system property "stubs.cos.dir", else "cos" in the app files folder) under <bucket>/<cosPath>. Only what the app calls.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One upload, run on its own thread: checks the credentials, copies the content into the
 * service's folder with progress, then reports the object's URL. Listeners set after the upload
 * ended still get its result. After cancel() nothing more is reported.
 */
public class COSXMLUploadTask {
    private final CosXmlService service;
    private final PutObjectRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException failure;
    private volatile boolean cancelled;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    void start() {
        Thread t = new Thread(this::run, "cos-upload-" + request.getCosPath());
        t.setDaemon(true);
        t.start();
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
            if (listener == null || (result == null && failure == null) || cancelled) {
                return;
            }
        }
        report(listener);
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        try {
            checkCredentials();
            File target = service.objectFile(request.getBucket(), request.getCosPath());
            copy(target);
            if (cancelled) {
                target.delete();
                return;
            }
            CosXmlResult ok = new CosXmlResult();
            ok.httpCode = 200;
            ok.accessUrl = service.objectUrl(request.getBucket(), request.getCosPath());
            finish(ok, null);
        } catch (CosXmlClientException e) {
            finish(null, e);
        }
    }

    private void checkCredentials() throws CosXmlClientException {
        QCloudCredentials credentials;
        try {
            credentials = service.getCredentialProvider().getCredentials();
        } catch (Exception e) {
            throw new CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "cannot get credentials: " + e, e);
        }
        if (credentials == null || (credentials instanceof QCloudLifecycleCredentials
                && !((QCloudLifecycleCredentials) credentials).isValid())) {
            throw new CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, "credentials missing or expired", null);
        }
    }

    private void copy(File target) throws CosXmlClientException {
        File dir = target.getParentFile();
        // two uploads may create the folder at once: it only has to exist afterwards
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new CosXmlClientException(CosXmlClientException.IO_ERROR, "cannot create " + dir, null);
        }
        long total = length();
        long done = 0;
        try (InputStream in = service.getContext().getContentResolver().openInputStream(request.getUri());
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "cannot read " + request.getUri(), null);
            }
            byte[] buf = new byte[64 * 1024];
            int n;
            while (!cancelled && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                progress(done, Math.max(total, done));
            }
        } catch (IOException | SecurityException e) {
            throw new CosXmlClientException(CosXmlClientException.IO_ERROR, "upload of " + request.getUri() + " failed: " + e, e);
        }
        if (done == 0) {
            progress(0, 0);
        }
    }

    private long length() {
        if ("file".equals(request.getUri().getScheme()) && request.getUri().getPath() != null) {
            return new File(request.getUri().getPath()).length();
        }
        try (android.content.res.AssetFileDescriptor fd = service.getContext().getContentResolver()
                .openAssetFileDescriptor(request.getUri(), "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private void progress(long complete, long target) {
        CosXmlProgressListener listener;
        synchronized (this) {
            listener = progressListener;
        }
        if (listener != null && !cancelled) {
            listener.onProgress(complete, target);
        }
    }

    private void finish(CosXmlResult ok, CosXmlClientException error) {
        CosXmlResultListener listener;
        synchronized (this) {
            result = ok;
            failure = error;
            listener = resultListener;
        }
        if (listener != null && !cancelled) {
            report(listener);
        }
    }

    private void report(CosXmlResultListener listener) {
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, failure, null);
        }
    }
}
