/*
 * Same string fields as Fname plus an int Fname_ID, with the name field spelled Fname instead of
 * FName. Code moving data between the two must map these by hand, as neither type converts to the
 * other.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class Fname1 {

    /**
     * An int, so an unset id reads as 0 rather than null.
     */
    private int Fname_ID;
    private String Fname;
    private String FName_explain;
    private String paragraph_ID;
    private String paragraph;

    public int getFname_ID() {
        return Fname_ID;
    }

    public void setFname_ID(int Fname_ID) {
        this.Fname_ID = Fname_ID;
    }

    public String getFname() {
        return Fname;
    }

    public void setFname(String Fname) {
        this.Fname = Fname;
    }

    public String getFName_explain() {
        return FName_explain;
    }

    public void setFName_explain(String FName_explain) {
        this.FName_explain = FName_explain;
    }

    public String getParagraph_ID() {
        return paragraph_ID;
    }

    public void setParagraph_ID(String paragraph_ID) {
        this.paragraph_ID = paragraph_ID;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }
}
