/*
 * Response holder with int status, message and one DataBean holding an ArrayList of ImgList items,
 * each a single img String.
 */
package com.peltebex.baomaquan.bean.me;

import java.io.Serializable;
import java.util.ArrayList;

public class ZhuanJiaMeQuestionBean {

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

    public static class DataBean {

        private ArrayList<ImgList> img;

        public ArrayList<ImgList> getImg() {
            return img;
        }

        /**
         * Serializable so the ArrayList of items can be serialized whole, for instance as an
         * Intent extra; the list type itself already is.
         */
        public static class ImgList implements Serializable {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
