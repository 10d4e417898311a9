/*
 * Holds the timestamp and the XML string returned by the order call, read only through getters;
 * toString prints both for logging.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * 微信下单返回的数据
 */
public class WxOrder {

    private String timestamp;
    /**
     * 统一下单返回的xml
     */
    private String xml;

    public String getTimestamp() {
        return timestamp;
    }

    public String getXml() {
        return xml;
    }

    @Override
    public String toString() {
        return "WxOrder{" +
                "timestamp='" + timestamp + '\'' +
                ", xml='" + xml + '\'' +
                '}';
    }
}
