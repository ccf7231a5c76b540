/*
 * Holds the logged-in session. The nested User carries the account, role flags, balances and chat
 * login. The nested Shop carries the shop's review state. Top-level fields give the current
 * identity, the shop count, the sub-account permissions and the currently selected shop. The
 * setters on identity, act and the shop fields let the app switch role or shop and save the bean
 * again, so a field added without a getter is lost on that save. Every code is a string and is
 * compared as text.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 登录用户信息. 由SharedPreferencesUtil用fastjson按getter保存, 用Gson按字段读取,
 * 所以每个字段都要有getter, 否则保存时会丢失.
 */
public class UserBean {
    /**
     * setUser replaces the whole nested object, while shop has no setter and changes only when a
     * fresh bean is read.
     */
    private User user;//用户
    private Shop shop;//店铺审核状态
    private String identity;//当前身份 shop, sub_shop, manager, sub_manager ...
    /**
     * Compare as text; a value other than "0" or "-1" is a real shop count and can be parsed.
     */
    private String count;//店铺数量, 0未开店, -1需重新提交
    private String sub_account;//1是店员(子账号)
    /**
     * Split on ',' to test a single permission; "a,b", for example, yields two entries.
     */
    private String act;//子账号权限, 逗号分隔
    /**
     * Distinct from User.is_manager, which marks a business manager; do not swap the two checks.
     */
    private String is_manager;//0不是平台管理员
    /**
     * When switching shop, set this together with name, shop_phone, shop_banner and shop_address,
     * so that all five describe the same shop.
     */
    private String shop_id;//当前店铺
    private String name;//当前店铺名称
    private String shop_phone;
    private String shop_banner;
    private String shop_address;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Shop getShop() {
        return shop;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCount() {
        return count;
    }

    public String getSub_account() {
        return sub_account;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_banner() {
        return shop_banner;
    }

    public void setShop_banner(String shop_banner) {
        this.shop_banner = shop_banner;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    /**
     * Account details of the user. Only user_id has a setter, so the other fields come only from
     * parsed or stored data.
     */
    public static class User {
        private String user_id;
        private String username;
        private String phone;
        private String avatar;
        private String is_author;
        private String is_gold;
        private String is_sole;
        /**
         * Balances per role, kept as text; parse them before arithmetic.
         */
        private String manager_balance;
        private String member_balance;
        private String ceo_balance;
        private String director_balance;
        private String region_balance;
        private String is_manager;//1业务经理
        private String is_member;
        private String is_region;
        private String is_director;
        private String is_ceo;
        /**
         * Chat login pair; both parts are read-only here.
         */
        private String huanxin_username;//环信账号
        private String huanxin_pwd;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_author() {
            return is_author;
        }

        public String getIs_gold() {
            return is_gold;
        }

        public String getIs_sole() {
            return is_sole;
        }

        public String getManager_balance() {
            return manager_balance;
        }

        public String getMember_balance() {
            return member_balance;
        }

        public String getCeo_balance() {
            return ceo_balance;
        }

        public String getDirector_balance() {
            return director_balance;
        }

        public String getRegion_balance() {
            return region_balance;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getIs_region() {
            return is_region;
        }

        public String getIs_director() {
            return is_director;
        }

        public String getIs_ceo() {
            return is_ceo;
        }

        public String getHuanxin_username() {
            return huanxin_username;
        }

        public String getHuanxin_pwd() {
            return huanxin_pwd;
        }
    }

    /**
     * The shop's review status. It has no setters, so it changes only when a fresh bean is parsed.
     */
    public static class Shop {
        private String shop_id;
        private String is_check;//1审核中 2通过 3驳回

        public String getShop_id() {
            return shop_id;
        }

        public String getIs_check() {
            return is_check;
        }
    }
}
