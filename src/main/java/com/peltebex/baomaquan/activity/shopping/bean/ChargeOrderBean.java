/*
 * Holds a status, a message and a data object pairing a charges string with an order id; both are
 * plain strings, returned exactly as stored.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

public class ChargeOrderBean {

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

        private String charges;
        private String order_id;

        public String getCharges() {
            return charges;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
