/*
 * Plain holder for four strings, FName, FName_explain, paragraph_ID and paragraph, each returned
 * exactly as set. paragraph_ID is a String here, unlike the int id in Fname1.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class Fname {

    private String FName;
    private String FName_explain;
    private String paragraph_ID;
    private String paragraph;

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        // The parameter differs from the field only in case, so no this. prefix is needed.
        FName = fName;
    }

    public String getFName_explain() {
        return FName_explain;
    }

    public void setFName_explain(String fName_explain) {
        this.FName_explain = fName_explain;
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
