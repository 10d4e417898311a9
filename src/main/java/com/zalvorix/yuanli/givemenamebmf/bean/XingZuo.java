/*
 * Plain holder for one zodiac-sign record: an int constellationid plus a run of text sections such
 * as myth, strengths, weaknesses, relationships and career. Each field has a getter and setter
 * that pass the value through unchanged. No field has a default, so texts read null and the id
 * reads 0 until set. Accessor order does not follow field order; the timercre and timerdue pair
 * sits right after the id accessors.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * @note 星座
 */
public class XingZuo {

    /**
     * 星座编号
     */
    private int constellationid;
    /**
     * constellation and zh are separate strings; neither accessor derives one from the other or
     * checks one against the other.
     */
    private String constellation;
    private String zh;
    /**
     * 守护星
     */
    private String guardianplanet;
    /**
     * 神话故事
     */
    private String myth;
    /**
     * 性格优点
     */
    private String advantages;
    /**
     * 性格缺点
     */
    private String disadvantages;
    /**
     * 性格
     */
    private String character;
    /**
     * mind carries no note here; like the documented texts, it is a raw string passed through
     * unchanged.
     */
    private String mind;
    /**
     * 爱情与感情
     */
    private String loveaffection;
    /**
     * 事业与学业
     */
    private String career;
    /**
     * 交友与娱乐
     */
    private String leisure;
    /**
     * 与父母亲的相处
     */
    private String parents;
    /**
     * 与子女的相处
     */
    private String children;
    private String lucky;
    /**
     * timercre and timerdue are raw strings; nothing here parses or compares them, so their format
     * is set by whatever fills the record.
     */
    private String timercre;
    private String timerdue;

    public int getConstellationid() {
        return constellationid;
    }

    public void setConstellationid(int constellationid) {
        this.constellationid = constellationid;
    }

    public String getTimercre() {
        return timercre;
    }

    public void setTimercre(String timercre) {
        this.timercre = timercre;
    }

    public String getTimerdue() {
        return timerdue;
    }

    public void setTimerdue(String timerdue) {
        this.timerdue = timerdue;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getGuardianplanet() {
        return guardianplanet;
    }

    public void setGuardianplanet(String guardianplanet) {
        this.guardianplanet = guardianplanet;
    }

    public String getMyth() {
        return myth;
    }

    public void setMyth(String myth) {
        this.myth = myth;
    }

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public String getDisadvantages() {
        return disadvantages;
    }

    public void setDisadvantages(String disadvantages) {
        this.disadvantages = disadvantages;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getMind() {
        return mind;
    }

    public void setMind(String mind) {
        this.mind = mind;
    }

    public String getLoveaffection() {
        return loveaffection;
    }

    public void setLoveaffection(String loveaffection) {
        this.loveaffection = loveaffection;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getLeisure() {
        return leisure;
    }

    public void setLeisure(String leisure) {
        this.leisure = leisure;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getLucky() {
        return lucky;
    }

    public void setLucky(String lucky) {
        this.lucky = lucky;
    }
}
