/*
 * A data holder for upload credentials. It keeps six per-file UploadInfo entries plus outTime and
 * seqId, all read and written through plain getters and setters. UCloud chooses one entry by its
 * stage number. Each UploadInfo carries the target fields (host, bucket, key, file path and size)
 * and the multipart fields (block size, part counts, the list of succeeded parts, upload id and
 * the two tags).
 */
package com.quavovo.solrivo.utils.ucloud;

import java.util.List;

public class UCloudTokenBean {

    /**
     * None of these six entries is initialised, so each stays null until its setter runs. UCloud
     * passes that null straight back to its callers.
     */
    private UploadInfo ucloud_mv_chorus_lyric_File;
    private UploadInfo ucloud_mv_audio_File;
    private UploadInfo ucloud_mv_cover_File;
    private UploadInfo ucloud_mv_File;
    private UploadInfo ucloud_chorus_lyric_File;
    private UploadInfo ucloud_audio_File;
    /**
     * Both default to zero. Nothing in this class reads or checks them.
     */
    private long outTime;
    private int seqId;

    public long getOutTime() {
        return outTime;
    }

    public int getSeqId() {
        return seqId;
    }

    public UploadInfo getUcloud_audio_File() {
        return ucloud_audio_File;
    }

    public UploadInfo getUcloud_chorus_lyric_File() {
        return ucloud_chorus_lyric_File;
    }

    public UploadInfo getUcloud_mv_File() {
        return ucloud_mv_File;
    }

    public UploadInfo getUcloud_mv_audio_File() {
        return ucloud_mv_audio_File;
    }

    public UploadInfo getUcloud_mv_chorus_lyric_File() {
        return ucloud_mv_chorus_lyric_File;
    }

    public UploadInfo getUcloud_mv_cover_File() {
        return ucloud_mv_cover_File;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setUcloud_audio_File(UploadInfo ucloud_audio_File) {
        this.ucloud_audio_File = ucloud_audio_File;
    }

    public void setUcloud_chorus_lyric_File(UploadInfo ucloud_chorus_lyric_File) {
        this.ucloud_chorus_lyric_File = ucloud_chorus_lyric_File;
    }

    public void setUcloud_mv_File(UploadInfo ucloud_mv_File) {
        this.ucloud_mv_File = ucloud_mv_File;
    }

    public void setUcloud_mv_audio_File(UploadInfo ucloud_mv_audio_File) {
        this.ucloud_mv_audio_File = ucloud_mv_audio_File;
    }

    public void setUcloud_mv_chorus_lyric_File(UploadInfo ucloud_mv_chorus_lyric_File) {
        this.ucloud_mv_chorus_lyric_File = ucloud_mv_chorus_lyric_File;
    }

    public void setUcloud_mv_cover_File(UploadInfo ucloud_mv_cover_File) {
        this.ucloud_mv_cover_File = ucloud_mv_cover_File;
    }

    /**
     * This is a non-static inner class. Creating one with new needs an enclosing UCloudTokenBean
     * instance, as in bean.new UploadInfo().
     */
    public class UploadInfo {
        /**
         * The int and long fields default to 0 and the Strings without an initialiser default to
         * null.
         */
        private int blkSize;
        private String bucket;
        private String filePath;
        private long fileSize;
        private String fin;
        private String host;
        private String init;
        private String key;
        private String part;
        private int partMaxNum;
        private int partNum;
        /**
         * This list defaults to null, not an empty list, until setPartSuccList is called.
         */
        private List<Integer> partSuccList;
        private String serverId;
        private String uploadId;
        /**
         * Only these two Strings start as an empty string instead of null. Reading them before any
         * set therefore gives "" and never null.
         */
        private String eTag = "";
        private String finETag = "";

        public int getBlkSize() {
            return blkSize;
        }

        public String getBucket() {
            return bucket;
        }

        public String getFilePath() {
            return filePath;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFin() {
            return fin;
        }

        public String getFinETag() {
            return finETag;
        }

        public String getHost() {
            return host;
        }

        public String getInit() {
            return init;
        }

        public String getKey() {
            return key;
        }

        public String getPart() {
            return part;
        }

        public int getPartMaxNum() {
            return partMaxNum;
        }

        public int getPartNum() {
            return partNum;
        }

        /**
         * This returns the stored list itself. Any change a caller makes to it changes this
         * entry's state.
         */
        public List<Integer> getPartSuccList() {
            return partSuccList;
        }

        public String getServerId() {
            return serverId;
        }

        public String getUploadId() {
            return uploadId;
        }

        /**
         * The lowercase e in geteTag and seteTag follows the field name eTag. Code looking for
         * getETag will not find it.
         */
        public String geteTag() {
            return eTag;
        }

        public void setBlkSize(int blkSize) {
            this.blkSize = blkSize;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFin(String fin) {
            this.fin = fin;
        }

        public void setFinETag(String finETag) {
            this.finETag = finETag;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setInit(String init) {
            this.init = init;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public void setPartMaxNum(int partMaxNum) {
            this.partMaxNum = partMaxNum;
        }

        public void setPartNum(int partNum) {
            this.partNum = partNum;
        }

        /**
         * The given reference is stored as it is, with no copy. Later changes to the caller's list
         * show up here.
         */
        public void setPartSuccList(List<Integer> partSuccList) {
            this.partSuccList = partSuccList;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }

        public void seteTag(String eTag) {
            this.eTag = eTag;
        }
    }
}
