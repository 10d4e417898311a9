/*
 * Holds two strings, Fortune and Message, each returned exactly as set; both stay null until their
 * setters run.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class Name {

    /**
     * 测试结果
     */
    private String Fortune;
    /**
     * 解曰
     */
    private String Message;

    public String getFortune() {
        return Fortune;
    }

    public void setFortune(String Fortune) {
        this.Fortune = Fortune;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
