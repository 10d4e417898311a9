/*
 * Holds one person's input record: a sex flag, blood type, father's, mother's and own names each
 * kept as two strings, and year, month, day, hour and minute. Every field starts with a value
 * (true, "" or 0). The String getters map null back to "", so callers such as MineRecordAdapter
 * can concatenate them without null checks. toString reads the raw fields instead.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class ExPerson {

    /**
     * 性别
     */
    private boolean exisBoy = true;
    /**
     * 血型
     */
    private String exblood = "";
    /**
     * 父名
     */
    private String exffname = "";
    private String exflname = "";
    /**
     * 母名
     */
    private String exmfname = "";
    private String exmlname = "";
    /**
     * 姓名
     */
    private String exfname = "";
    private String exlname = "";
    /**
     * 年
     */
    private int exyear = 0;
    /**
     * 月
     */
    private int exmonth = 0;
    /**
     * 日
     */
    private int exday = 0;
    /**
     * 时
     */
    private int exhour = 0;
    /**
     * 分钟
     */
    private int exmin = 0;


    public boolean isExisBoy() {
        return exisBoy;
    }

    public void setExisBoy(boolean exisBoy) {
        this.exisBoy = exisBoy;
    }

    public String getExblood() {
        // Setters accept null, so each String getter falls back to "": after setExblood(null),
        // getExblood returns "" while the field stays null.
        return exblood == null ? "" : exblood;
    }

    public void setExblood(String exblood) {
        this.exblood = exblood;
    }

    public String getExffname() {
        return exffname == null ? "" : exffname;
    }

    public void setExffname(String exffname) {
        this.exffname = exffname;
    }

    public String getExflname() {
        return exflname == null ? "" : exflname;
    }

    public void setExflname(String exflname) {
        this.exflname = exflname;
    }

    public String getExmfname() {
        return exmfname == null ? "" : exmfname;
    }

    public void setExmfname(String exmfname) {
        this.exmfname = exmfname;
    }

    public String getExmlname() {
        return exmlname == null ? "" : exmlname;
    }

    public void setExmlname(String exmlname) {
        this.exmlname = exmlname;
    }

    public String getExfname() {
        return exfname == null ? "" : exfname;
    }

    public void setExfname(String exfname) {
        this.exfname = exfname;
    }

    public String getExlname() {
        return exlname == null ? "" : exlname;
    }

    public void setExlname(String exlname) {
        this.exlname = exlname;
    }

    public int getExyear() {
        return exyear;
    }

    public void setExyear(int exyear) {
        this.exyear = exyear;
    }

    public int getExmonth() {
        return exmonth;
    }

    public void setExmonth(int exmonth) {
        this.exmonth = exmonth;
    }

    public int getExday() {
        return exday;
    }

    public void setExday(int exday) {
        this.exday = exday;
    }

    public int getExhour() {
        return exhour;
    }

    public void setExhour(int exhour) {
        this.exhour = exhour;
    }

    public int getExmin() {
        return exmin;
    }

    public void setExmin(int exmin) {
        this.exmin = exmin;
    }

    @Override
    public String toString() {
        // Prints the fields directly, bypassing the getters, so a field set to null shows as null
        // here even though its getter returns "".
        return "ExPerson{" +
                "exisBoy=" + exisBoy +
                ", exblood='" + exblood + '\'' +
                ", exffname='" + exffname + '\'' +
                ", exflname='" + exflname + '\'' +
                ", exmfname='" + exmfname + '\'' +
                ", exmlname='" + exmlname + '\'' +
                ", exfname='" + exfname + '\'' +
                ", exlname='" + exlname + '\'' +
                ", exyear=" + exyear +
                ", exmonth=" + exmonth +
                ", exday=" + exday +
                ", exhour=" + exhour +
                ", exmin=" + exmin +
                '}';
    }
}
