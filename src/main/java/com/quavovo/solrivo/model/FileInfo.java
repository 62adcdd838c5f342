/*
 * Gathers the values one file transfer needs into mutable fields. These are the local path and
 * byte size, a block size, part counters and a list of parts marked as succeeded, host, bucket and
 * key, server and upload ids, two ETag strings and an asyncBuild flag. The class holds no logic,
 * so whoever fills it must keep related fields consistent. Nothing here checks that partNum stays
 * within partMaxNum or that partSuccList agrees with the counters.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class FileInfo {
    private int              blkSize ;
    private String           bucket ;
    private String           filePath ;
    /**
     * A long, unlike the int blkSize, so sizes above Integer.MAX_VALUE bytes still fit.
     */
    private long             fileSize ;
    private String           fin ;
    /**
     * Starts as "" rather than null, so getFinETag returns null only after setFinETag(null); eTag
     * below starts the same way.
     */
    private String           finETag = "" ;
    private String           host ;
    private String           init ;
    private String           key ;
    private String           part ;
    private int              partMaxNum ;
    private int              partNum ;
    /**
     * Null until setPartSuccList runs, and the getter hands back this same list object, so changes
     * made through it show up here.
     */
    private List<Integer>    partSuccList ;
    private String           serverId ;
    // 分片上传ID
    private String           uploadId ;
    private String           eTag = "" ;
    /**
     * False by default; only setAsyncBuild changes it.
     */
    private boolean          asyncBuild ;

    public boolean isAsyncBuild() {
        return asyncBuild ;
    }

    public void setAsyncBuild(boolean asyncBuild) {
        this.asyncBuild = asyncBuild ;
    }

    public int getBlkSize() {
        return blkSize ;
    }

    public String getBucket() {
        return bucket ;
    }

    public String getFilePath() {
        return filePath ;
    }

    public long getFileSize() {
        return fileSize ;
    }

    public String getFin() {
        return fin ;
    }

    public String getFinETag() {
        return finETag ;
    }

    public String getHost() {
        return host ;
    }

    public String getInit() {
        return init ;
    }

    public String getKey() {
        return key ;
    }

    public String getPart() {
        return part ;
    }

    public int getPartMaxNum() {
        return partMaxNum ;
    }

    public int getPartNum() {
        return partNum ;
    }

    public List<Integer> getPartSuccList() {
        return partSuccList ;
    }

    public String getServerId() {
        return serverId ;
    }

    public String getUploadId() {
        return uploadId ;
    }

    public String geteTag() {
        return eTag ;
    }

    public void setBlkSize(int blkSize) {
        this.blkSize = blkSize ;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket ;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath ;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize ;
    }

    public void setFin(String fin) {
        this.fin = fin ;
    }

    public void setFinETag(String finETag) {
        this.finETag = finETag ;
    }

    public void setHost(String host) {
        this.host = host ;
    }

    public void setInit(String init) {
        this.init = init ;
    }

    public void setKey(String key) {
        this.key = key ;
    }

    public void setPart(String part) {
        this.part = part ;
    }

    public void setPartMaxNum(int partMaxNum) {
        this.partMaxNum = partMaxNum ;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum ;
    }

    public void setPartSuccList(List<Integer> partSuccList) {
        this.partSuccList = partSuccList ;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId ;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId ;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag ;
    }
}
