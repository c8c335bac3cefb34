/*
 * Models an attendance-address list response, and createGetAttenAddrListRoot can also build one
 * locally from an address, a sign time and a sign name. Attendances has setters as well as
 * getters, so entries can be edited after they are created.
 */
package com.privoto.response;

import java.util.ArrayList;
import java.util.List;

public class GetAttenAddrListRoot extends  Response{
    private List<Attendances> attendances;
    /**
     * Returns a root whose list holds exactly one entry, built from the three arguments. The id is
     * 0 and personOpenid and picUrl are empty strings, so for any inputs getAttendances().size()
     * is 1 and get(0).getId() is 0.
     */
    public static GetAttenAddrListRoot createGetAttenAddrListRoot(String address, String signTime, String signName){
        GetAttenAddrListRoot getAttenAddrListRoot = new GetAttenAddrListRoot();
        Attendances addr = new Attendances();
        // The outer class can write the nested class's private fields directly, so the setters
        // aren't needed here.
        addr.id = 0;
        addr.personOpenid = "";
        addr.address = address;
        addr.signTime = signTime;
        addr.picUrl = "";
        addr.signName = signName;
        // A new ArrayList replaces the null default, and because getAttendances returns it as is,
        // callers can add further entries.
        getAttenAddrListRoot.attendances = new ArrayList<>();
        getAttenAddrListRoot.attendances.add(addr);
        return getAttenAddrListRoot;
    }
    public List<Attendances> getAttendances() {
        return attendances;
    }
    public static class Attendances{
        private int id;
        private String personOpenid;
        private String address;
        private String signTime;
        private String picUrl;
        private String signName;
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setPersonOpenid(String personOpenid) {
            this.personOpenid = personOpenid;
        }
        public String getPersonOpenid() {
            return personOpenid;
        }

        public void setAddress(String address) {
            this.address = address;
        }
        public String getAddress() {
            return address;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
        public String getSignTime() {
            return signTime;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
        public String getPicUrl() {
            return picUrl;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }
        public String getSignName() {
            return signName;
        }
    }
}
