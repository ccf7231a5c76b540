/*
 * Holds a product's review page: a Comment with counts per rating band and a list of CommentList
 * entries. The counts and the list arrive as separate parts, so the count shown for a band need
 * not equal the length of the list. All values are strings or lists left null until filled
 * reflectively.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品评价列表
 */
public class CommentListsBean {
    private Comment comment;//评价数量
    private List<CommentList> lists;//评价列表

    public Comment getComment() {
        return comment;
    }

    public List<CommentList> getLists() {
        return lists;
    }

    /**
     * Review counts per band, each an unparsed string.
     */
    public static class Comment {
        private String all_num;//全部
        private String good_num;//好评
        private String middle_num;//中评
        private String bad_num;//差评

        public String getAll_num() {
            return all_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public String getMiddle_num() {
            return middle_num;
        }

        public String getBad_num() {
            return bad_num;
        }
    }

    /**
     * One review as it appears in the list.
     */
    public static class CommentList {
        private String avatar;
        private String username;
        private String add_time;
        private String content;
        /**
         * A string; parse it before using it as a star count.
         */
        private String score;//评分
        /**
         * Image addresses attached to the review; the list may be null or empty.
         */
        private List<String> img;
        /**
         * May be null or empty when the shop has not replied, so test before displaying.
         */
        private String reply;//商家回复

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public List<String> getImg() {
            return img;
        }

        public String getReply() {
            return reply;
        }
    }
}
