/*
 * Plain serializable data holder for a post whose fields match the keys listed in its sample
 * block, plus optional nested video and picture objects. Nothing here checks or derives values;
 * each getter returns the stored field and each setter replaces it.
 */
package com.quavovo.solrivo.circle.model;

import java.io.Serializable;
import java.util.List;

public class MomentItem implements Serializable {

    /**
     * avgScore : 5
     * comment_num : 1
     * content : 测试接口一发^v^(○ ｀ 3′○)
     * create_time : 1703432894
     * id : d3e2497322d74ae9bdf0f83eb7162a64
     * like_num : 0
     * score_num : 1
     * share_num : 0
     * type : 1
     * uid : 1000
     * video : {"cover":"xxx","path":"sss"}
     */

    private int avgScore;  //平均评分
    /**
     * Counts such as comments, likes, scorers and shares default to 0 when they are never set.
     */
    private int comment_num;
    private String content;
    /**
     * Create time is kept as an int, so a value beyond the int range cannot be stored here.
     */
    private int create_time;
    /**
     * The id is a string, unlike the integer ids of the other post types in this package.
     */
    private String id;
    private int like_num;
    private int score_num; //评分人数
    private int share_num;
    /**
     * The type is stored as given and nothing here decides which of video or pics is filled from
     * it.
     */
    private int type;
    private int uid;
    /**
     * A single nested object holding a cover and a path, null when it is never set.
     */
    private VideoDTO video;
    /**
     * Picture list, which the sample block does not list, and null when it is never set.
     */
    private List<PicsDTO> pics;

    public int getAvgScore() {
        return avgScore;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getLike_num() {
        return like_num;
    }

    public List<PicsDTO> getPics() {
        return pics;
    }

    public int getScore_num() {
        return score_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public VideoDTO getVideo() {
        return video;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setPics(List<PicsDTO> pics) {
        this.pics = pics;
    }

    public void setScore_num(int score_num) {
        this.score_num = score_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideo(VideoDTO video) {
        this.video = video;
    }

    /**
     * Video part of a post, with a cover string and a path string that are stored as given.
     */
    public static class VideoDTO {
        /**
         * cover : xxx
         * path : sss
         */

        private String cover;
        private String path;

        public String getCover() {
            return cover;
        }

        public String getPath() {
            return path;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * One picture entry with a raw form and a thumbnail form, each kept as a plain string.
     */
    public static class PicsDTO {
        /**
         * rawPic : xxx
         * thumbPic : sss
         */

        private String rawPic;
        private String thumbPic;

        public String getRawPic() {
            return rawPic;
        }

        public String getThumbPic() {
            return thumbPic;
        }

        public void setRawPic(String rawPic) {
            this.rawPic = rawPic;
        }

        public void setThumbPic(String thumbPic) {
            this.thumbPic = thumbPic;
        }
    }
}
