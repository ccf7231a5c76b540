/*
 * One chat message, either received or built locally before sending. Setters cover what a sent
 * text or image message needs: sender, conversation, avatar, type, body, image address and time.
 * The message id, time_show and the goods fields are read-only. The type code decides which fields
 * matter: text uses content, an image uses url, and a goods message uses goods_id with name, img
 * and price.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 聊天消息
 */
public class UserChatBean {
    /**
     * There is no setter, so a locally built message keeps a null id.
     */
    private String id;//消息id
    private String group_no;//会话号
    private String user_id;//发送者
    private String username;
    private String avatar;
    private String type;//1文字 2图片 4商品
    private String content;
    private String url;//图片地址
    private String add_time;
    /**
     * Read-only and compared as text with "1"; a locally built message leaves it null.
     */
    private String time_show;//1显示时间
    private String goods_id;
    private String name;//商品名称
    private String img;//商品图片
    private String price;//商品价格

    public String getId() {
        return id;
    }

    public String getGroup_no() {
        return group_no;
    }

    public void setGroup_no(String group_no) {
        this.group_no = group_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Write-only: username has no getter.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTime_show() {
        return time_show;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
