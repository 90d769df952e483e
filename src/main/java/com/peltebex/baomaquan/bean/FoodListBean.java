/*
 * Wraps a status code, a message and a FoodListData that holds three lists of the same item type.
 * No field has a setter or a constructor, so status reads 0 and the objects read null until they
 * are filled reflectively. Callers reach the items through getData() followed by one of the three
 * list getters, and each getter returns the stored list itself.
 */
package com.peltebex.baomaquan.bean;

import java.io.Serializable;
import java.util.List;

public class FoodListBean {

    private int status;
    private String message;
    private FoodListData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FoodListData getData() {
        return data;
    }

    public static class FoodListData {

        /**
         * All three lists hold SolidFoodGridViewBean, so code that handles one list handles the
         * other two unchanged.
         */
        private List<SolidFoodGridViewBean> ageype;
        private List<SolidFoodGridViewBean> ability;
        private List<SolidFoodGridViewBean> foodhot;

        public List<SolidFoodGridViewBean> getAgeype() {
            return ageype;
        }

        public List<SolidFoodGridViewBean> getAbility() {
            return ability;
        }

        public List<SolidFoodGridViewBean> getFoodhot() {
            return foodhot;
        }
    }

    /**
     * Only this item type implements Serializable, so single items can go through Java
     * serialization while the list holders cannot. It declares no serialVersionUID, so a default
     * one is computed from the class shape and changes whenever its fields change.
     */
    public static class SolidFoodGridViewBean implements Serializable {

        private String id;
        private String cycle_name;
        private String img;

        public String getId() {
            return id;
        }

        public String getCycle_name() {
            return cycle_name;
        }

        public String getImg() {
            return img;
        }
    }
}
