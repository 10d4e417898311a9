/*
 * Holds a result in two layers: msg and retCode strings at the top and a nested ResultBean
 * carrying the details. All accessors pass values through. result stays null until setResult is
 * called, so chaining getResult() on a record without one throws NullPointerException.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * @note 八字合婚
 */
public class HunYin {

    private String msg;
    private ResultBean result;
    /**
     * retCode is kept as a String, so any comparison against a code has to be done as text.
     */
    private String retCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * Static nested class, so it can be created without an outer HunYin instance.
     */
    public static class ResultBean {

        /**
         * marriageType is one shared field. The rest are four men-prefixed strings and four with
         * woman or wonman prefixes, whose accessors repeat the field spelling exactly, as in
         * getWonmanLuarTime.
         */
        private String marriageType;
        /**
         * All nine fields are strings, including the time fields, so no date parsing happens in
         * this class.
         */
        private String menLunar;
        private String menLunarTime;
        private String menMarriage;
        private String menZodiac;
        private String womanLunar;
        private String wonmanLuarTime;
        private String wonmanMarriage;
        private String wonmanZodiac;

        public String getMarriageType() {
            return marriageType;
        }

        public void setMarriageType(String marriageType) {
            this.marriageType = marriageType;
        }

        public String getMenLunar() {
            return menLunar;
        }

        public void setMenLunar(String menLunar) {
            this.menLunar = menLunar;
        }

        public String getMenLunarTime() {
            return menLunarTime;
        }

        public void setMenLunarTime(String menLunarTime) {
            this.menLunarTime = menLunarTime;
        }

        public String getMenMarriage() {
            return menMarriage;
        }

        public void setMenMarriage(String menMarriage) {
            this.menMarriage = menMarriage;
        }

        public String getMenZodiac() {
            return menZodiac;
        }

        public void setMenZodiac(String menZodiac) {
            this.menZodiac = menZodiac;
        }

        public String getWomanLunar() {
            return womanLunar;
        }

        public void setWomanLunar(String womanLunar) {
            this.womanLunar = womanLunar;
        }

        public String getWonmanLuarTime() {
            return wonmanLuarTime;
        }

        public void setWonmanLuarTime(String wonmanLuarTime) {
            this.wonmanLuarTime = wonmanLuarTime;
        }

        public String getWonmanMarriage() {
            return wonmanMarriage;
        }

        public void setWonmanMarriage(String wonmanMarriage) {
            this.wonmanMarriage = wonmanMarriage;
        }

        public String getWonmanZodiac() {
            return wonmanZodiac;
        }

        public void setWonmanZodiac(String wonmanZodiac) {
            this.wonmanZodiac = wonmanZodiac;
        }
    }
}
