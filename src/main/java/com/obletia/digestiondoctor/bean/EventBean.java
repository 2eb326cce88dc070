/*
 * Wraps either a list of strings or a single RefuseMsg string as one event object; each
 * constructor sets at most one field and leaves the other null.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

/**
 * <pre>
 *     desc   : EventBus事件总线
 * </pre>
 */
public class EventBean {
    private List<String> alterList;
    /**
     * The accessors are getRefuseMsg and setRefuseMsg, so bean-based tools see the property as
     * refuseMsg.
     */
    private String RefuseMsg;

    public EventBean(List<String> alterList) {
        this.alterList = alterList;
    }

    public EventBean(String refuseMsg) {
        RefuseMsg = refuseMsg;
    }

    public EventBean() {

    }

    public List<String> getAlterList() {
        return alterList;
    }

    public void setAlterList(List<String> alterList) {
        this.alterList = alterList;
    }

    public String getRefuseMsg() {
        return RefuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        RefuseMsg = refuseMsg;
    }
}
