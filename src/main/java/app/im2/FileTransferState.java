package app.im2;

import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.view.IMFileView;

/**
 * One upload in ImMediaFileUploadManager's queue: the message being sent, the row showing it (null
 * once the row is detached), its progress (0 to 100, -1 after a failure) and its state, kept as
 * total: 0 queued, 1 uploading, 2 ended but not yet reported, 3 reported.
 */
public class FileTransferState {
    private IMWrapTimMessage message;
    private IMFileView fileView;
    private int progress;
    private int total;

    public IMWrapTimMessage getMessage() {
        return message;
    }

    public void setMessage(IMWrapTimMessage message) {
        this.message = message;
    }

    public IMFileView getFileView() {
        return fileView;
    }

    public void setFileView(IMFileView fileView) {
        this.fileView = fileView;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
