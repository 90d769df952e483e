/*
 * Models the response returned after registration: a status, a message and a data block with uid,
 * token, hash, avatar32 and pregnant, plus three nested beans for menstrual, production and baby
 * values. All fields are read-only strings or beans with no setters, so values come only from
 * outside the class. Any nested bean may be null, so callers should check each before reading its
 * fields.
 */
package com.peltebex.baomaquan.bean;

public class RegisterSuccessfulBean {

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

        private String uid;
        /**
         * token and hash are plain strings with no handling in this class; they are returned
         * exactly as held.
         */
        private String token;
        private String hash;
        private String avatar32;
        /**
         * A string, not a boolean or number, so callers compare its text and must allow for null.
         */
        private String pregnant;
        private MenstrualBean menstrual;
        private ProductionBean production;
        private BabyBean baby;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getHash() {
            return hash;
        }

        public String getAvatar32() {
            return avatar32;
        }

        public String getPregnant() {
            return pregnant;
        }

        public MenstrualBean getMenstrual() {
            return menstrual;
        }

        public ProductionBean getProduction() {
            return production;
        }

        public BabyBean getBaby() {
            return baby;
        }

        public static class MenstrualBean {

            /**
             * All three values are strings; any date or day arithmetic needs parsing by the
             * caller.
             */
            private String menstrual_period;
            private String menstruation_day;
            private String menstrual_cycle;

            public String getMenstrual_period() {
                return menstrual_period;
            }

            public String getMenstruation_day() {
                return menstruation_day;
            }

            public String getMenstrual_cycle() {
                return menstrual_cycle;
            }
        }

        public static class ProductionBean {

            private String pre_production_date;

            /**
             * A string; callers parse it into a date themselves.
             */
            public String getPre_production_date() {
                return pre_production_date;
            }
        }

        public static class BabyBean {

            /**
             * Both values are strings; the birthday needs parsing before any date arithmetic.
             */
            private String baby_sex;
            private String baby_birthday;

            public String getBaby_sex() {
                return baby_sex;
            }

            public String getBaby_birthday() {
                return baby_birthday;
            }
        }
    }
}
