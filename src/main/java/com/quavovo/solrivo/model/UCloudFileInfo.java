/*
 * Holds the names, sizes, counts, identifiers and tags describing one file and its upload, and
 * converts them to and from a JSON string. parseJson fills fields from a JSON object and toJson
 * writes them back out, so an instance can be saved as text and rebuilt later. The two methods
 * touch the same fifteen fields through the same key names. Any field added here must be handled
 * in both methods to survive a round trip.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UCloudFileInfo {
    private String bucket; // 所属的bucket(空间)
    private String key;   // 文件名
    private String init;  // 开始上传
    private String part;  // 上传片段
    private String fin;   // 结束上传
    private String host;
    private int partNum;  // part的数量
    private String filePath; // 文件地址
    private String uploadId; // 上传id
    private int blkSize; // 大小
    private long fileSize; // 文件大小
    private int partMaxNum; // part最大数量
    /**
     * Starts as "" rather than null, so toJson leaves it out until a non-empty value is set;
     * finETag below follows the same rule.
     */
    private String eTag=""; // 分块文件eTag值
    private String cdnHost;//cdnHost
    private String finETag="";//fin文件eTag值

    public  String getBucket() {
        return bucket;
    }

    public  String getKey() {
        return key;
    }

    public  String getInit() {
        return init;
    }

    public  String getPart() {
        return part;
    }

    public  String getFin() {
        return fin;
    }

    public  int getPartNum() {
        return partNum;
    }

    public  String getFilePath() { return filePath; }

    public  String getUploadId() {
        return uploadId;
    }

    public  int getBlkSize() { return blkSize; }

    public  long getFileSize() { return fileSize; }

    public  void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public  void setKey(String key) {
        this.key = key;
    }

    public  void setInit(String init) {
        this.init = init;
    }

    public  void setPart(String part) {
        this.part = part;
    }

    public  void setFin(String fin) {
        this.fin = fin;
    }

    public  void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public  void setFilePath(String filePath) { this.filePath = filePath; }

    public  void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public  void setBlkSize(int blkSize) {
        this.blkSize = blkSize;
    }

    public  void setFileSize(long fileSize) { this.fileSize = fileSize; }

    public  String getHost() {
        return host;
    }

    public  void setHost(String host) {
        this.host = host;
    }

    public  int getPartMaxNum() {
        return partMaxNum;
    }

    public  void setPartMaxNum(int partMaxNum) {
        this.partMaxNum = partMaxNum;
    }

    public  String geteTag() {
        return eTag;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public String getFinETag() {
        return finETag;
    }

    public void setFinETag(String finETag) {
        this.finETag = finETag;
    }

    public  void seteTag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * Only keys present in the JSON overwrite fields, so missing keys keep their current values.
     * On a fresh instance they stay null, 0, or "" for eTag and finETag. Parsing a second string
     * therefore merges into the first rather than replacing it.
     */
    public void parseJson(String json) {
        try {
            // Malformed text throws here, before any assignment, and the empty catch swallows it,
            // so the object is left exactly as it was.
            JSONObject object = new JSONObject(json);
            if (object.has("key"))
                key = object.optString("key");
            if (object.has("bucket"))
                bucket = object.optString("bucket");
            if (object.has("init"))
                init = object.optString("init");
            if (object.has("part"))
                part = object.optString("part");
            if (object.has("fin"))
                fin = object.optString("fin");
            if (object.has("host"))
                host = object.optString("host");
            // A present but non-numeric value gives 0 instead of an error, and the same holds for
            // blkSize, fileSize and partMaxNum.
            if (object.has("partNum"))
                partNum = object.optInt("partNum");
            if (object.has("filePath"))
                filePath = object.optString("filePath");
            if (object.has("blkSize"))
                blkSize = object.optInt("blkSize");
            if (object.has("uploadId"))
                uploadId = object.optString("uploadId");
            if (object.has("fileSize"))
                fileSize = object.optLong("fileSize");
            if (object.has("partMaxNum"))
                partMaxNum = object.optInt("partMaxNum");
            if (object.has("eTag"))
                eTag = object.optString("eTag");
            if (object.has("cdnHost"))
                cdnHost = object.optString("cdnHost");
            if (object.has("finETag"))
                finETag = object.optString("finETag");
        } catch (JSONException e) {

        }
    }

    /**
     * Builds a JSON string that parseJson can read back. Null or empty strings are dropped, so a
     * value of "" comes back as whatever the reading instance already held, not as "".
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so neither kind of value produces a
            // key.
            if (!TextUtils.isEmpty(key))
                object.put("key", key);
            if (!TextUtils.isEmpty(bucket))
                object.put("bucket", bucket);
            if (!TextUtils.isEmpty(init))
                object.put("init", init);
            if (!TextUtils.isEmpty(part))
                object.put("part", part);
            if (!TextUtils.isEmpty(fin))
                object.put("fin", fin);
            if (!TextUtils.isEmpty(host))
                object.put("host", host);
            if (!TextUtils.isEmpty(filePath))
                object.put("filePath", filePath);
            if (!TextUtils.isEmpty(uploadId))
                object.put("uploadId", uploadId);
            if (!TextUtils.isEmpty(eTag))
                object.put("eTag", eTag);
            if (!TextUtils.isEmpty(cdnHost))
                object.put("cdnHost", cdnHost);
            if (!TextUtils.isEmpty(finETag))
                object.put("finETag", finETag);
            // The four numeric fields are always written, even when 0. For example, an instance
            // holding only key "a.jpg" gives
            // {"key":"a.jpg","fileSize":0,"blkSize":0,"partMaxNum":0,"partNum":0}.
            object.put("fileSize", fileSize);
            object.put("blkSize", blkSize);
            object.put("partMaxNum", partMaxNum);
            object.put("partNum", partNum);
        } catch (Exception e) {

        }
        // Always returns a string; with no string fields set, it still contains the four numeric
        // keys.
        return object.toString();
    }
}
