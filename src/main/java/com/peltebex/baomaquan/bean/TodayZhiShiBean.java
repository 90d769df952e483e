/*
 * Models a response with a status and a list of entries, each with id, title, content, day, image,
 * time, days and a nested list of PaPerListData items. The first five fields of an entry have
 * setters, so an entry can be changed or filled by hand; time, days and paperlist stay read-only
 * and stay null unless filled from outside.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class TodayZhiShiBean {

    private int status;
    private List<TodayData> data;

    public int getStatus() {
        return status;
    }

    public List<TodayData> getData() {
        return data;
    }

    public static class TodayData {

        private String id;
        private String title;
        private String content;
        private String day;
        private String image;
        /**
         * time and days are separate strings from day, and none of them has a setter, unlike day.
         */
        private String time;
        private String days;
        /**
         * Null unless filled from outside, since no setter exists and no constructor creates it.
         */
        private List<PaPerListData> paperlist;

        public String getId() {
            return id;
        }

        /**
         * With the next four setters, these let code build or change an entry without outside
         * filling; time, days and paperlist cannot be set this way.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTime() {
            return time;
        }

        public String getDays() {
            return days;
        }

        public List<PaPerListData> getPaperlist() {
            return paperlist;
        }
    }

    /**
     * Has the same five field names as TodayData but no setters, and is declared in the outer
     * class, not inside TodayData.
     */
    public static class PaPerListData {

        private String id;
        private String title;
        private String content;
        private String day;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDay() {
            return day;
        }

        public String getImage() {
            return image;
        }
    }
}
