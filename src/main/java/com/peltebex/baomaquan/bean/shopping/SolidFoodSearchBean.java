/*
 * Response holder with int status, message and a list of SolidFoodSearch items, each of id,
 * food_name, food_details and img Strings; without setters, all stay null or 0 until filled
 * reflectively.
 */
package com.peltebex.baomaquan.bean.shopping;

import java.util.List;

public class SolidFoodSearchBean {

    private int status;
    private String message;
    private List<SolidFoodSearch> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when never filled; check before iterating.
     */
    public List<SolidFoodSearch> getData() {
        return data;
    }

    public static class SolidFoodSearch {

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
