/*
 * Singleton store of name records built on BasePreference's typed get and set methods keyed by
 * strings. It keeps one unsuffixed "give" record and two numbered series, "ex" and "Collect",
 * whose keys end with the current recordCount or collectCount field, so "exyear" with recordCount
 * 3 becomes "exyear3". Callers choose a slot with setRecordCount or setCollectCount before using
 * the per-field setters and getters, and getExAll and getCollectAll walk the slots downward from
 * that counter. A few standalone flags, such as isFirst and the two unlock flags, sit alongside
 * them.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import android.content.Context;

import com.zalvorix.yuanli.givemenamebmf.MyApp;
import com.zalvorix.yuanli.givemenamebmf.bean.ExPerson;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils extends BasePreference {
    /**
     * Created lazily by getInstance with MyApp.getInstance() as the context; the constructor is
     * private, so this is the only instance.
     */
    private static PreferenceUtils preferenceUtils;
    /**
     * Slot suffix for every Collect key. It starts at 0 in each process and changes only through
     * setCollectCount and getCollectAll, not getCollectCount, so after a restart the Collect
     * accessors address slot 0 until setCollectCount is called.
     */
    private int collectCount = 0;
    /**
     * Same role for the ex keys, moved by setRecordCount and getExAll.
     */
    private int recordCount = 0;
    private PreferenceUtils(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call; the class lock makes concurrent first calls share one
     * object.
     */
    public static synchronized PreferenceUtils getInstance() {
        synchronized (PreferenceUtils.class) {
            if (preferenceUtils == null) {
                preferenceUtils = new PreferenceUtils(MyApp.getInstance());
            }
        }
        return preferenceUtils;
    }

    /**
     * Builds ExPerson objects from slots recordCount, recordCount-1, down to 1; with recordCount 3
     * it reads the keys ending in 3, 2 and 1, in that order. A slot is kept only if year, month
     * and day are non-zero and both fname and lname are non-empty. The loop uses up the counter:
     * afterwards recordCount is 0, so a second call returns an empty list and the ex setters write
     * slot 0 until setRecordCount is called again.
     */
    public List<ExPerson> getExAll() {
        List<ExPerson> list = new ArrayList<>();
        while (recordCount > 0) {
            ExPerson exPerson = new ExPerson();
            exPerson.setExblood(PreferenceUtils.getInstance().getExblood());
            exPerson.setExffname(PreferenceUtils.getInstance().getExffname());
            exPerson.setExflname(PreferenceUtils.getInstance().getExflname());
            exPerson.setExmfname(PreferenceUtils.getInstance().getExmfname());
            exPerson.setExmlname(PreferenceUtils.getInstance().getExmlname());
            exPerson.setExfname(PreferenceUtils.getInstance().getExfname());
            exPerson.setExlname(PreferenceUtils.getInstance().getExlname());
            exPerson.setExisBoy(PreferenceUtils.getInstance().isExisBoy());
            exPerson.setExyear(PreferenceUtils.getInstance().getExyear());
            exPerson.setExmonth(PreferenceUtils.getInstance().getExmonth());
            exPerson.setExday(PreferenceUtils.getInstance().getExday());
            exPerson.setExhour(PreferenceUtils.getInstance().getExhour());
            exPerson.setExmin(PreferenceUtils.getInstance().getExmin());
            if (exPerson.getExyear() != 0 && exPerson.getExmonth() != 0
                    && exPerson.getExday() != 0
                    && !exPerson.getExfname().equals("")
                    && !exPerson.getExlname().equals("")) {
                list.add(exPerson);
                LogUtils.e(exPerson.toString());
            }
            // The getters read the current recordCount, so decrementing after the reads is what
            // moves them to the next lower slot.
            recordCount--;
        }
        return list;
    }

    /**
     * Mirrors getExAll for the Collect keys and collectCount, with the same filter, the same
     * highest-slot-first order and the same effect of leaving collectCount at 0.
     */
    public List<ExPerson> getCollectAll() {
        List<ExPerson> list = new ArrayList<>();
        while (collectCount > 0) {
            ExPerson exPerson = new ExPerson();
            exPerson.setExblood(PreferenceUtils.getInstance()
                    .getCollectblood());
            exPerson.setExffname(PreferenceUtils.getInstance()
                    .getCollectffname());
            exPerson.setExflname(PreferenceUtils.getInstance()
                    .getCollectflname());
            exPerson.setExmfname(PreferenceUtils.getInstance()
                    .getCollectmfname());
            exPerson.setExmlname(PreferenceUtils.getInstance()
                    .getCollectmlname());
            exPerson.setExfname(PreferenceUtils.getInstance().getCollectfname());
            exPerson.setExlname(PreferenceUtils.getInstance().getCollectlname());
            exPerson.setExisBoy(PreferenceUtils.getInstance().isCollectisBoy());
            exPerson.setExyear(PreferenceUtils.getInstance().getCollectyear());
            exPerson.setExmonth(PreferenceUtils.getInstance().getCollectmonth());
            exPerson.setExday(PreferenceUtils.getInstance().getCollectday());
            exPerson.setExhour(PreferenceUtils.getInstance().getCollecthour());
            exPerson.setExmin(PreferenceUtils.getInstance().getCollectmin());
            if (exPerson.getExyear() != 0 && exPerson.getExmonth() != 0
                    && exPerson.getExday() != 0
                    && !exPerson.getExfname().equals("")
                    && !exPerson.getExlname().equals("")) {
                LogUtils.e("utils-->" + exPerson.toString());
                list.add(exPerson);
            }
            collectCount--;
        }
        return list;
    }

    public boolean isFirst() {
        return getBoolean("isFirst");
    }

    public void setFirst(Boolean first) {
        setBoolean("isFirst", first);
    }

    /**
     * Returns the persisted value without touching the collectCount field; passing it to
     * setCollectCount selects and stores the next slot, e.g. a stored 4 leads to 5.
     */
    public int getCollectCount() {
        return getInt("collectcount");
    }

    public void setCollectCount(int collectCount) {
        // Stores collectCount + 1 and assigns the field the same value in one expression, so
        // setCollectCount(0) persists 1 and makes slot 1 the target of the Collect setters.
        setInt("collectcount", this.collectCount = (collectCount + 1));
    }

    public boolean isCollectisBoy() {
        // This and every Collect accessor below build their key from the current collectCount, so
        // the slot they touch depends on the last setCollectCount or getCollectAll call.
        return getBoolean("CollectisBoy" + collectCount);
    }

    public void setCollectisBoy(boolean collectisBoy) {
        setBoolean("CollectisBoy" + collectCount, collectisBoy);
    }

    public String getCollectblood() {
        return getString("Collectblood" + collectCount);
    }

    public void setDaji(boolean isDaji){
        setBoolean("isDajiUnlock",isDaji);
    }
    public boolean getDaji(){
        // Returns false when the flag was never stored; getZhongji below works the same way.
        return getBoolean("isDajiUnlock",false);
    }

    public void setZhongji(boolean isZhongji){
        setBoolean("isZhongjiUnlock",isZhongji);
    }
    public boolean getZhongji(){
        return getBoolean("isZhongjiUnlock",false);
    }
    public void setCollectblood(String collectblood) {
        setString("Collectblood" + collectCount, collectblood);
    }

    public String getCollectffname() {
        return getString("Collectffname" + collectCount);
    }

    public void setCollectffname(String collectffname) {
        setString("Collectffname" + collectCount, collectffname);
    }

    public String getCollectflname() {
        return getString("Collectflname" + collectCount);
    }

    public void setCollectflname(String collectflname) {
        setString("Collectflname" + collectCount, collectflname);
    }

    public String getCollectmfname() {
        return getString("Collectmfname" + collectCount);
    }

    public void setCollectmfname(String collectmfname) {
        setString("Collectmfname" + collectCount, collectmfname);
    }

    public String getCollectmlname() {
        return getString("Collectmlname" + collectCount);
    }

    public void setCollectmlname(String collectmlname) {
        setString("Collectmlname" + collectCount, collectmlname);
    }

    public String getCollectlname() {
        return getString("Collectlname" + collectCount);
    }

    public void setCollectlname(String collectlname) {
        setString("Collectlname" + collectCount, collectlname);
    }

    public String getCollectfname() {
        return getString("Collectfname" + collectCount);
    }

    public void setCollectfname(String collectfname) {
        setString("Collectfname" + collectCount, collectfname);
    }

    public int getCollectyear() {
        // A stored 0 here, as for month and day, makes getCollectAll skip the slot.
        return getInt("Collectyear" + collectCount);
    }

    public void setCollectyear(int collectyear) {
        setInt("Collectyear" + collectCount, collectyear);
    }

    public int getCollectday() {
        return getInt("Collectday" + collectCount);
    }

    public void setCollectday(int collectday) {
        setInt("Collectday" + collectCount, collectday);
    }

    public int getCollectmin() {
        return getInt("Collectmin" + collectCount);
    }

    public void setCollectmin(int collectmin) {
        setInt("Collectmin" + collectCount, collectmin);
    }

    public int getCollecthour() {
        return getInt("Collecthour" + collectCount);
    }

    public void setCollecthour(int collecthour) {
        setInt("Collecthour" + collectCount, collecthour);
    }

    public int getCollectmonth() {
        return getInt("Collectmonth" + collectCount);
    }

    public void setCollectmonth(int collectmonth) {
        setInt("Collectmonth" + collectCount, collectmonth);
    }
    public int getRecordCount() {
        // Persisted counter for the ex series; like getCollectCount it leaves the in-memory field
        // unchanged.
        return getInt("recordcount");
    }

    public void setRecordCount(int recordCount) {
        // Same +1 rule as setCollectCount: setRecordCount(2) persists 3 and makes slot 3 the
        // target of the ex setters.
        setInt("recordcount", this.recordCount = (recordCount + 1));
    }

    public boolean isExisBoy() {
        // Every ex accessor keys on the current recordCount, e.g. "exisBoy3" when recordCount is
        // 3.
        return getBoolean("exisBoy" + recordCount);
    }

    public void setExisBoy(boolean exisBoy) {
        setBoolean("exisBoy" + recordCount, exisBoy);
    }

    public String getExblood() {
        return getString("exblood" + recordCount);
    }

    public void setExblood(String exblood) {
        setString("exblood" + recordCount, exblood);
    }

    public String getExffname() {
        return getString("exffname" + recordCount);
    }

    public void setExffname(String exffname) {
        setString("exffname" + recordCount, exffname);
    }

    public String getExflname() {
        return getString("exflname" + recordCount);
    }

    public void setExflname(String exflname) {
        setString("exflname" + recordCount, exflname);
    }

    public String getExmfname() {
        return getString("exmfname" + recordCount);
    }

    public void setExmfname(String exmfname) {
        setString("exmfname" + recordCount, exmfname);
    }

    public String getExmlname() {
        return getString("exmlname" + recordCount);
    }

    public void setExmlname(String exmlname) {
        setString("exmlname" + recordCount, exmlname);
    }

    public String getExlname() {
        return getString("exlname" + recordCount);
    }

    public void setExlname(String exlname) {
        setString("exlname" + recordCount, exlname);
    }

    public void setExfname(String exfname) {
        setString("exfname" + recordCount, exfname);
    }

    public String getExfname() {
        // getExAll calls equals on this result and lists the slot only when it is non-empty.
        return getString("exfname" + recordCount);
    }

    public int getExyear() {
        // getExAll treats 0 here, and in exmonth and exday, as an empty slot and leaves it out.
        return getInt("exyear" + recordCount);
    }

    public void setExyear(int exyear) {
        setInt("exyear" + recordCount, exyear);
    }

    public int getExday() {
        return getInt("exday" + recordCount);
    }

    public void setExday(int exday) {
        setInt("exday" + recordCount, exday);
    }

    public int getExmin() {
        return getInt("exmin" + recordCount);
    }

    public void setExmin(int exmin) {
        setInt("exmin" + recordCount, exmin);
    }

    public int getExhour() {
        return getInt("exhour" + recordCount);
    }

    public void setExhour(int exhour) {
        setInt("exhour" + recordCount, exhour);
    }

    public int getExmonth() {
        return getInt("exmonth" + recordCount);
    }

    public void setExmonth(int exmonth) {
        setInt("exmonth" + recordCount, exmonth);
    }

    public boolean isgiveisBoy() {
        // The give keys have no suffix, so this group holds a single record that each setter
        // overwrites.
        return getBoolean("giveisBoy");
    }

    public void setgiveisBoy(boolean giveisBoy) {
        setBoolean("giveisBoy", giveisBoy);
    }

    public boolean isgiveisOne() {
        return getBoolean("giveisOne");
    }

    public void setgiveisOne(boolean giveisOne) {
        setBoolean("giveisOne", giveisOne);
    }

    public String getgiveblood() {
        return getString("giveblood");
    }

    public void setgiveblood(String giveblood) {
        setString("giveblood", giveblood);
    }

    public String getgiveffname() {
        return getString("giveffname");
    }

    public void setgiveffname(String giveffname) {
        setString("giveffname", giveffname);
    }

    public String getgiveflname() {
        return getString("giveflname");
    }

    public void setgiveflname(String giveflname) {
        setString("giveflname", giveflname);
    }

    public String getgivemfname() {
        return getString("givemfname");
    }

    public void setgivemfname(String givemfname) {
        setString("givemfname", givemfname);
    }

    public String getgivemlname() {
        return getString("givemlname");
    }

    public void setgivemlname(String givemlname) {
        setString("givemlname", givemlname);
    }

    public void setgivefname(String givefname) {
        setString("givefname", givefname);
    }

    public String getgivefname() {
        return getString("givefname");
    }

    public int getgiveyear() {
        return getInt("giveyear");
    }

    public void setgiveyear(int giveyear) {
        setInt("giveyear", giveyear);
    }

    public int getgiveday() {
        return getInt("giveday");
    }

    public void setgiveday(int giveday) {
        setInt("giveday", giveday);
    }

    public int getgivemin() {
        return getInt("givemin");
    }

    public void setgivemin(int givemin) {
        setInt("givemin", givemin);
    }

    public int getgivehour() {
        return getInt("givehour");
    }

    public void setgivehour(int givehour) {
        setInt("givehour", givehour);
    }

    public int getgivemonth() {
        return getInt("givemonth");
    }

    public void setgivemonth(int exmonth) {
        setInt("givemonth", exmonth);
    }
}
