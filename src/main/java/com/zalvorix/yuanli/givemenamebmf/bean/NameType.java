/*
 * Holds two strings, Type and Props, each returned exactly as set, with no defaults.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class NameType {

    private String Type;
    private String Props;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getProps() {
        return Props;
    }

    public void setProps(String Props) {
        this.Props = Props;
    }
}
