/*
 * Holds State and DueIndex strings and a list of GNameBean entries, each carrying one Name. The
 * adapters read a row's text through getGName().get(position).getName().
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

import java.util.List;

public class NameList {


    private String State;
    private String DueIndex;
    private List<GNameBean> GName;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getDueIndex() {
        return DueIndex;
    }

    public void setDueIndex(String DueIndex) {
        this.DueIndex = DueIndex;
    }

    public List<GNameBean> getGName() {
        // Returns the stored list itself. It is null until setGName is called, and the adapters'
        // getCount and getView then fail on it.
        return GName;
    }

    public void setGName(List<GNameBean> GName) {
        this.GName = GName;
    }

    public static class GNameBean {

        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
