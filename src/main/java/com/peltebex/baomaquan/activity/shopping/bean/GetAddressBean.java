/*
 * Holds a status and one address entry made of an address id, the address text and a contacts
 * string; unlike AddressDetailsBean it keeps no region ids or names, only these three strings.
 */
package com.peltebex.baomaquan.activity.shopping.bean;

public class GetAddressBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String address_id;
        private String address;
        private String contacts;

        public String getAddress_id() {
            return address_id;
        }

        public String getAddress() {
            return address;
        }

        public String getContacts() {
            return contacts;
        }
    }
}
