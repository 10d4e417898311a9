/*
 * Like NameList without DueIndex, and its entries also carry a Message.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

import java.util.List;

public class NameWord {

    private String State;
    private List<GNameBean> GName;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public List<GNameBean> getGName() {
        return GName;
    }

    public void setGName(List<GNameBean> GName) {
        this.GName = GName;
    }

    /**
     * A separate class from NameList.GNameBean despite the same simple name, so a list of one
     * cannot be assigned to the other; import or qualify the right one.
     */
    public static class GNameBean {

        private String Name;
        private String Message;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
