/*
 * Plain holder for six strings, Name, FName, PinY, Radical, Source and Five_line, each returned
 * exactly as set and null until then; nothing checks or normalizes them.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class Word {

    private String Name;
    private String FName;
    private String PinY;
    private String Radical;
    private String Source;
    private String Five_line;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // Setters assign the capitalized fields directly, because each parameter name differs from
        // its field only in the case of the first letter.
        Name = name;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getPinY() {
        return PinY;
    }

    public void setPinY(String pinY) {
        PinY = pinY;
    }

    public String getRadical() {
        return Radical;
    }

    public void setRadical(String radical) {
        Radical = radical;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFive_line() {
        return Five_line;
    }

    public void setFive_line(String five_line) {
        Five_line = five_line;
    }
}
