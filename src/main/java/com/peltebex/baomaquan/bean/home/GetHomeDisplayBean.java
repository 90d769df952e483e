package com.peltebex.baomaquan.bean.home;

public class GetHomeDisplayBean {

    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
