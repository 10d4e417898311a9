/*
 * Plain holder for one record of texts keyed by an int id. Every accessor passes its field through
 * unchanged except getCharacter, which splits the stored text into paragraphs on each read.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * @note 本命佛
 */
public class BenMingFo {

    private int lifeid;
    private String buddha;
    /**
     * 生肖简介
     */
    private String animal;
    /**
     * 本命佛一生
     */
    private String life;
    private String introduction;
    private String Fortune;
    /**
     * 以 "<start>" 分段的文本
     */
    private String character;

    public int getLifeid() {
        return lifeid;
    }

    public void setLifeid(int lifeid) {
        this.lifeid = lifeid;
    }

    public String getBuddha() {
        return buddha;
    }

    public void setBuddha(String buddha) {
        this.buddha = buddha;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFortune() {
        return Fortune;
    }

    public void setFortune(String Fortune) {
        this.Fortune = Fortune;
    }

    public String[] getCharacter() {
        // The marker has no regex metacharacters, so it splits literally: "a<start>b" gives [a,
        // b]. A leading marker yields an empty first element, and trailing empty strings are
        // dropped. A null character throws NullPointerException.
        return character.split("<start>");
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
