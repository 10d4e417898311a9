/*
 * Plain holder for one blood-type record: an int id plus text fields set and read through
 * accessors. Only getEvaluation changes what it returns; every other field comes back exactly as
 * stored.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * @note 血型
 */
public class Blood {

    /**
     * id
     */
    private int bloodtypeid;
    /**
     * 性别
     */
    private String sex;
    /**
     * 血型
     */
    private String type;
    /**
     * 长相
     */
    private String shape;
    /**
     * 爱好
     */
    private String hobby;
    /**
     * These five texts carry no notes; their accessors store and return them unchanged.
     */
    private String people;
    private String optimallack;
    private String character;
    private String feelings;
    private String most;
    /**
     * 幸运物
     */
    private String lucky;
    /**
     * 性格表现
     */
    private String evaluation;

    public int getBloodtypeid() {
        return bloodtypeid;
    }

    public void setBloodtypeid(int bloodtypeid) {
        this.bloodtypeid = bloodtypeid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Holds the blood type string as given; nothing here checks it against a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getOptimallack() {
        return optimallack;
    }

    public void setOptimallack(String optimallack) {
        this.optimallack = optimallack;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFeelings() {
        return feelings;
    }

    public void setFeelings(String feelings) {
        this.feelings = feelings;
    }

    public String getMost() {
        return most;
    }

    public void setMost(String most) {
        this.most = most;
    }

    public String getLucky() {
        return lucky;
    }

    public void setLucky(String lucky) {
        this.lucky = lucky;
    }

    public String getEvaluation() {
        // The label is prepended on every read, so an unset evaluation comes back as the label
        // followed by "null". Passing the result back to setEvaluation would add a second label on
        // the next read.
        return "性格表现：" + evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
}
