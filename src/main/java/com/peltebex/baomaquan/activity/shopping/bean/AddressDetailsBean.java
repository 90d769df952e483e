/*
 * Holds one address record as a status code plus a data object with the consignee, mobile,
 * free-text address and three region parts, each with its own id and name. Nothing in the class
 * assigns a field, so every getter returns null, or 0 for status, unless the fields are filled
 * from outside.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

public class AddressDetailsBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Province, city and district each get their own nested type although all three have the same
     * id and name shape, so one cannot be passed where another is expected.
     */
    public static class DataBean {

        private String consignee;
        private String mobile;
        private ProvinceBean province;
        private CityBean city;
        private DistrictBean district;
        private String address;

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public CityBean getCity() {
            return city;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public static class ProvinceBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CityBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class DistrictBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
