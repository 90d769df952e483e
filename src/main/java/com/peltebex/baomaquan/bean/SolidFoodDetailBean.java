/*
 * Models a response with status, message and a detail block holding title, summary and a list of
 * recommended foods, each with id, food_name, food_details and img. All fields are read-only.
 */
package com.peltebex.baomaquan.bean;

import java.util.List;

public class SolidFoodDetailBean {

    private int status;
    private String message;
    private FoodDetail data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FoodDetail getData() {
        return data;
    }

    public static class FoodDetail {

        private String title;
        private String summary;
        /**
         * Null when not filled; guard before iterating.
         */
        private List<FoodRecommend> groom_food;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public List<FoodRecommend> getGroom_food() {
            return groom_food;
        }
    }

    /**
     * Declared directly in the outer class, not inside FoodDetail, so it is referred to as
     * SolidFoodDetailBean.FoodRecommend.
     */
    public static class FoodRecommend {

        private String id;
        private String food_name;
        private String food_details;
        private String img;

        public String getId() {
            return id;
        }

        public String getFood_name() {
            return food_name;
        }

        public String getFood_details() {
            return food_details;
        }

        public String getImg() {
            return img;
        }
    }
}
