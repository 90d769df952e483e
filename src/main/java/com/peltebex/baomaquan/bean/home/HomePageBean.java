/*
 * Gathers every section of one home response into a single DataBean, reusing item types from
 * HomeTodayBean, HomeLoveBean, PhysicalBean, HomePesticide and GetHomeDisplayBean, plus three
 * nested types of its own for days, experts and the live entry. Which sections apply depends on
 * state: check while pregnant, vaccine after birth. No class in this file has a setter, so the
 * reused PhysicalBean and HomePesticide items are the only parts whose values can change later.
 */
package com.peltebex.baomaquan.bean.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（Home/homePage）：按用户的孕育状态给出首页的全部内容
 */
public class HomePageBean {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * state is a String, so branch on it with a literal first, as in "1".equals(getState()); a
     * null or a value outside 0, 1 and 2 then matches no branch instead of throwing.
     */
    public static class DataBean {
        /** 孕育状态：0 备孕中，1 怀孕中，2 宝宝已出生 */
        private String state;
        /** 宝宝当前周数（育儿提醒用） */
        private String week;
        /** "1" 今日已签到 */
        private String is_sign;
        /** "1" 有未读消息 */
        private String is_news;
        /** 宝宝照片 */
        private String baby_img;
        /** 滚动提示 */
        private List<String> tips;
        /** 顶部按天切换的信息 */
        private List<DayBean> days;
        /** 今日知识 */
        private ArrayList<HomeTodayBean.DataBean> today;
        /** 关爱提醒 */
        private ArrayList<HomeLoveBean.DataBean> remind;
        /** 产检（怀孕中） */
        private List<PhysicalBean.DataBean.ListBean> check;
        /** 疫苗（宝宝已出生） */
        private List<HomePesticide.DataBean.ListBean> vaccine;
        /** 专家 */
        private List<ExpertBean> expert;
        /** 推荐直播，没有时为 null */
        private LiveBean live;
        /** 值得买 */
        private List<GetHomeDisplayBean.DataBean> goods;

        public String getState() {
            return state;
        }

        public String getWeek() {
            return week;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public String getIs_news() {
            return is_news;
        }

        public String getBaby_img() {
            return baby_img;
        }

        public List<String> getTips() {
            return tips;
        }

        public List<DayBean> getDays() {
            return days;
        }

        /**
         * today and remind are typed as ArrayList rather than List, so these getters hand back the
         * concrete list type; either may still be null.
         */
        public ArrayList<HomeTodayBean.DataBean> getToday() {
            return today;
        }

        public ArrayList<HomeLoveBean.DataBean> getRemind() {
            return remind;
        }

        /**
         * check and vaccine reuse the item types of PhysicalBean and HomePesticide, so their
         * is_select and time can be changed through those classes' setters.
         */
        public List<PhysicalBean.DataBean.ListBean> getCheck() {
            return check;
        }

        public List<HomePesticide.DataBean.ListBean> getVaccine() {
            return vaccine;
        }

        public List<ExpertBean> getExpert() {
            return expert;
        }

        public LiveBean getLive() {
            return live;
        }

        public List<GetHomeDisplayBean.DataBean> getGoods() {
            return goods;
        }
    }

    /**
     * 某一天的信息
     */
    public static class DayBean {
        /** yyyy-MM-dd */
        private String date;
        /** "1" 为今天 */
        private String is_today;
        /** 如 孕12周3天、宝宝3个月5天、备孕第10天 */
        private String day;
        /** 这一天的状态说明 */
        private String state_content;
        /** 宝宝体重 */
        private String weight;
        /** 宝宝身长 */
        private String high;
        /** 今日提示 */
        private String content;
        /** 如 距预产期还有180天 */
        private String obbs;
        /** 孕早期/孕中期/孕晚期 等阶段 */
        private String low;
        /** 宝宝发育图 */
        private String img;

        /**
         * date is meant to follow yyyy-MM-dd; parsing it with that pattern throws on any other
         * layout, so a malformed value must be caught.
         */
        public String getDate() {
            return date;
        }

        /**
         * "1".equals(getIs_today()) picks the current day and stays false for null, whereas
         * getIs_today().equals("1") would throw on a missing value.
         */
        public String getIs_today() {
            return is_today;
        }

        public String getDay() {
            return day;
        }

        public String getState_content() {
            return state_content;
        }

        public String getWeight() {
            return weight;
        }

        public String getHigh() {
            return high;
        }

        public String getContent() {
            return content;
        }

        public String getObbs() {
            return obbs;
        }

        public String getLow() {
            return low;
        }

        public String getImg() {
            return img;
        }
    }

    public static class ExpertBean {
        private String uid;
        private String nickname;
        private String avatar128;
        private String hospital;
        private String doctor_title;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDoctor_title() {
            return doctor_title;
        }
    }

    /**
     * LiveBean repeats many fields of NewDirectBroadcastListBean's ListBean but does not extend
     * it, so the two are not interchangeable and a change to one does not reach the other.
     */
    public static class LiveBean {
        private String id;
        private String class_id;
        private String title;
        private String image;
        /** 1 直播，2 预告，3 回放 */
        private String type;
        private String nickname;
        private String view_count;
        private String create_time;
        private String end_time;
        /** "0" 收费，"1" 免费 */
        private String charge;
        private String price;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        /**
         * type is compared as text, for example "3".equals(getType()) for a replay entry, with
         * null matching none of the three values.
         */
        public String getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getView_count() {
            return view_count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Since only "0" and "1" have a meaning, a null or unexpected charge is neither; both
         * "0".equals and "1".equals return false then, so that case needs its own handling.
         */
        public String getCharge() {
            return charge;
        }

        public String getPrice() {
            return price;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
