/*
 * Wraps a single State string; toString prints it in quotes, so a null State shows as
 * State='null'.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

public class Gradel {

    private String State;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    @Override
    public String toString() {
        return "Gradel{" +
                "State='" + State + '\'' +
                '}';
    }
}
