/*
 * Holds one psychological assessment attached to a preparation record: twenty symptom flags, a
 * total score, and the creation time in Date and String form. Each flag is an int whose field
 * comment gives 0 for absent and 1 for present, but the setters accept any int. The total score is
 * stored separately and is never computed from the flags here. toString renders id, every flag and
 * the total for logging.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Without a declared serialVersionUID, Java derives one from the class shape, so adding a flag can
 * make previously serialized assessments unreadable.
 */
public class GasPrepareDetailMentalBean implements Serializable {
    /**
     * prepareId and id are two separate identifiers, both null until set; the bean does not check
     * that either is present or how they relate.
     */
    private String prepareId; //prepare库的id
    private String id; //检查单的id
    /**
     * Because the flags are primitive int, a flag that was never set reads 0, the same as one
     * explicitly recorded as absent; a value such as 2 or -1 is also stored unchanged.
     */
    private int nerves;//0=无 1=有   神经过敏
    private int afraid;//0=无 1=有   害怕 恐惧
    private int fret;//0=无 1=有     忧虑
    private int craze;//0=无 1=有    发狂
    private int happiness;//0=无 1=有   幸福感
    private int handShaking;//0=无 1=有   手颤抖
    private int headache;//0=无 1=有   头痛
    private int tiredEasily;//0=无 1=有   容易疲劳
    private int easySitStill;//0=无 1=有   难静坐
    private int heartBeat;//0=无 1=有   心悸
    private int headDistress;//0=无 1=有  头晕
    private int faint;//0=无 1=有   昏厥
    private int easyBreath;//0=无 1=有   气短
    private int handNumb;//0=无 1=有   指尖发麻
    private int stomachacheIndigestion;//0=无 1=有  胃痛或消化不良
    private int urinateFrequently;//0=无 1=有   尿频
    private int handWarm;//0=无 1=有    手冷
    private int faceWarm;//0=无 1=有   脸红
    private int easySleep;//0=无 1=有    易睡
    private int nightmares;//0=无 1=有   多梦
    /**
     * totalScore holds only what setTotalScore was given: with nerves and afraid set to 1 and all
     * other flags 0 the flags add up to 2, yet totalScore stays 0 until set, and a later flag
     * change does not update it.
     */
    private int totalScore; //总分
    /**
     * createTime and createTimeStr are independent; setting the Date does not fill in the string.
     */
    private Date createTime;//创建时间
    private String createTimeStr; //记录时间

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getPrepareId() {
        return prepareId;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNerves() {
        return nerves;
    }

    public void setNerves(int nerves) {
        this.nerves = nerves;
    }

    public int getAfraid() {
        return afraid;
    }

    public void setAfraid(int afraid) {
        this.afraid = afraid;
    }

    public int getFret() {
        return fret;
    }

    public void setFret(int fret) {
        this.fret = fret;
    }

    public int getCraze() {
        return craze;
    }

    public void setCraze(int craze) {
        this.craze = craze;
    }

    public int getHappiness() {
        return happiness;
    }

    public void setHappiness(int happiness) {
        this.happiness = happiness;
    }

    public int getHandShaking() {
        return handShaking;
    }

    public void setHandShaking(int handShaking) {
        this.handShaking = handShaking;
    }

    public int getHeadache() {
        return headache;
    }

    public void setHeadache(int headache) {
        this.headache = headache;
    }

    public int getTiredEasily() {
        return tiredEasily;
    }

    public void setTiredEasily(int tiredEasily) {
        this.tiredEasily = tiredEasily;
    }

    public int getEasySitStill() {
        return easySitStill;
    }

    public void setEasySitStill(int easySitStill) {
        this.easySitStill = easySitStill;
    }

    public int getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(int heartBeat) {
        this.heartBeat = heartBeat;
    }

    public int getHeadDistress() {
        return headDistress;
    }

    public void setHeadDistress(int headDistress) {
        this.headDistress = headDistress;
    }

    public int getFaint() {
        return faint;
    }

    public void setFaint(int faint) {
        this.faint = faint;
    }

    public int getEasyBreath() {
        return easyBreath;
    }

    public void setEasyBreath(int easyBreath) {
        this.easyBreath = easyBreath;
    }

    public int getHandNumb() {
        return handNumb;
    }

    public void setHandNumb(int handNumb) {
        this.handNumb = handNumb;
    }

    public int getStomachacheIndigestion() {
        return stomachacheIndigestion;
    }

    public void setStomachacheIndigestion(int stomachacheIndigestion) {
        this.stomachacheIndigestion = stomachacheIndigestion;
    }

    public int getUrinateFrequently() {
        return urinateFrequently;
    }

    public void setUrinateFrequently(int urinateFrequently) {
        this.urinateFrequently = urinateFrequently;
    }

    public int getHandWarm() {
        return handWarm;
    }

    public void setHandWarm(int handWarm) {
        this.handWarm = handWarm;
    }

    public int getFaceWarm() {
        return faceWarm;
    }

    public void setFaceWarm(int faceWarm) {
        this.faceWarm = faceWarm;
    }

    public int getEasySleep() {
        return easySleep;
    }

    public void setEasySleep(int easySleep) {
        this.easySleep = easySleep;
    }

    public int getNightmares() {
        return nightmares;
    }

    public void setNightmares(int nightmares) {
        this.nightmares = nightmares;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Accepts any int, including negative values; no bound is enforced against the number of
     * flags.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The output lists id, the twenty flags and totalScore in declaration order but omits
     * prepareId, createTime and createTimeStr, so two assessments differing only in those print
     * the same.
     */
    @Override
    public String toString() {
        // String concatenation with + turns a null id into the text null rather than failing.
        return "GasPrepareDetailMentalBean{" +
                "id='" + id + '\'' +
                ", nerves=" + nerves +
                ", afraid=" + afraid +
                ", fret=" + fret +
                ", craze=" + craze +
                ", happiness=" + happiness +
                ", handShaking=" + handShaking +
                ", headache=" + headache +
                ", tiredEasily=" + tiredEasily +
                ", easySitStill=" + easySitStill +
                ", heartBeat=" + heartBeat +
                ", headDistress=" + headDistress +
                ", faint=" + faint +
                ", easyBreath=" + easyBreath +
                ", handNumb=" + handNumb +
                ", stomachacheIndigestion=" + stomachacheIndigestion +
                ", urinateFrequently=" + urinateFrequently +
                ", handWarm=" + handWarm +
                ", faceWarm=" + faceWarm +
                ", easySleep=" + easySleep +
                ", nightmares=" + nightmares +
                ", totalScore=" + totalScore +
                '}';
    }
}
