/*
 * Holds the base URLs for two HTTP services, plus static builders that append query parameters to
 * them, and the integer request and result codes. Each builder concatenates its arguments into the
 * URL as given, with no encoding or padding. All fields are public, static and non-final, so any
 * class can reassign them, and the builders read whatever value the field holds when called.
 */
package com.zalvorix.yuanli.givemenamebmf;

public class Constans {
    /**
     * The URL ends with "APPName=", so getACTIVATE puts the app name right after it as that
     * parameter's value, then adds the client type and pid.
     */
    public static String ACTIVATE = "http://203.0.113.10:1013/API/Insert_Activation.aspx?APPName=";
    public static String GRADEL = "http://203.0.113.10:1013/API/DownLoad_Open.aspx?APPName=";
    public static String FNAME100 = "http://203.0.113.10:8060/fname.aspx?Surname=";
    public static String NAMETYPE = "http://203.0.113.10:8060/Name_Type.aspx";
    public static String WXORDER = "http://203.0.113.10:8060/WeChat_order.aspx";
    public static String PAYALI= "http://203.0.113.10:8060/alipay_signature.aspx";

    public static String NAMELIST = "http://203.0.113.10:8060/Name.aspx?SurName=";
    public static String NAME = "http://203.0.113.10:8060/Birthday.aspx?SurName=";

    public static String WORD = "http://203.0.113.10:8060/Source.aspx?Name=";
    public static String XINGZUO = "http://203.0.113.10:8060/Constellation.aspx?Constel=";
    public static String BLOOED = "http://203.0.113.10:8060/BloodType.aspx?Bool=";
    public static String BENMINGFO = "http://203.0.113.10:8060/Benming.aspx?Animal=";
    /**
     * These bases already end in "&" after the key, so each builder appends its first parameter,
     * such as "date=" or "name=", with no separator of its own.
     */
    public static String BAZI = "http://apicloud.mob.com/appstore/horoscope/day?key=YOUR_MOB_APP_KEY&";
    public static String CHENGYU = "http://apicloud.mob.com/appstore/idiom/query?key=YOUR_MOB_APP_KEY&";
    public static String XINHUA = "http://apicloud.mob.com/appstore/dictionary/query?key=YOUR_MOB_APP_KEY&";
    public static String LAOHUANGLI = "http://apicloud.mob.com/appstore/laohuangli/day?key=YOUR_MOB_APP_KEY&";
    public static String LISHI="http://apicloud.mob.com/appstore/history/query?key=YOUR_MOB_APP_KEY&";
    public static String HUNYIN="http://apicloud.mob.com/appstore/marriage/day?key=YOUR_MOB_APP_KEY&";

    /**
     * The result codes run from 201 to 204 and the request codes from 211 to 214, so no request
     * code equals a result code.
     */
    public static int RESULTCODE_GIVENAME=201;
    public static int RESULTCODE_EXNAME=202;
    public static int RESULTCODE_MINE=203;
    public static int RESULTCODE_BABY=204;
    public static int REQUESTCODE_GIVENAME=211;
    public static int REQUESTCODE_EXNAME=212;
    public static int REQUESTCODE_MINE=213;
    public static int REQUESTCODE_BABY=214;

    public static String getACTIVATE(String APPName,String ClientType,String pid) {
        return ACTIVATE+APPName+"&Client_type="+ClientType+"&pid="+pid;
    }

    public static String getGRADEL(String APPName,String StoreName) {
        return GRADEL+APPName+"&StoreName="+StoreName;
    }
    public static String getFNAME100(String name) {
        return FNAME100+name;
    }

    /**
     * Returns the base URL unchanged, with no parameters; getWXORDER and getPAYALI work the same
     * way.
     */
    public static String getNAMETYPE() {
        return NAMETYPE;
    }

    public static String getWXORDER() {
        return WXORDER;
    }

    public static String getPAYALI() {
        return PAYALI;
    }

    public static String getNAMELIST(String name) {
        return NAMELIST+name;
    }

    public static String getNAME(String surName,String name) {
        return NAME+surName+"&name="+name;
    }

    public static String getWORD(String name) {
        return WORD+name;
    }

    public static String getXINGZUO(String name) {
        return XINGZUO+name;
    }

    public static String getBLOOED(String blood,String sex) {
        return BLOOED+blood+"&Sex="+sex;
    }

    public static String getBENMINGFO(String animal) {
        return BENMINGFO+animal;
    }

    /**
     * Date parts are joined with hyphens exactly as passed: getBAZI("a","b","c","d") gives BAZI +
     * "date=a-b-c&hour=d", so "1" stays "1" and is not padded to two digits.
     */
    public static String getBAZI(String year,String month,String day,String hour) {
        return BAZI+"date="+year+"-"+month+"-"+day+"&hour="+hour;
    }

    public static String getCHENGYU(String name) {
        return CHENGYU+"name="+name;
    }

    public static String getXINHUA(String name) {
        return XINHUA+"name="+name;
    }

    public static String getLAOHUANGLI(String year,String month,String day) {
        return LAOHUANGLI+"date="+year+"-"+month+"-"+day;
    }

    /**
     * The yi argument is appended straight after the date with no "&", so any further parameter it
     * carries must begin with its own "&".
     */
    public static String getLISHI(String date,String yi) {
        return LISHI+"day="+date+yi;
    }

    /**
     * The R-prefixed arguments fill menDate and menHour, and the G-prefixed ones fill womanDate
     * and womanHour, in year, month, day, hour order.
     */
    public static String getHUNYIN(String Ryear,String Rmonth,String Rday,String Rhour,
                                   String Gyear,String Gmonth,String Gday,String Ghour) {
        return HUNYIN+"menDate="+Ryear+"-"+Rmonth+"-"+Rday+"&menHour="+Rhour+
                                   "&womanDate="+Gyear+"-"+Gmonth+"-"+Gday+"&womanHour="+Ghour;
    }

    public static int ZHONGJI=1001;
    public static int DAJI=1002;

    /**
     * This is a mutable static that starts at 0, so a change made anywhere is seen by every class
     * reading it.
     */
    public static int  WXTYPE=0;
}
