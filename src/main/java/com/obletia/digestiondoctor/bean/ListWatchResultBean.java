/*
 * Carries one result entry as four String values with setters and getters, and extends the
 * selection base class and implements IDraggable so it can be listed, selected and dragged.
 */
package com.obletia.digestiondoctor.bean;

import com.heaven7.adapter.BaseSelector;
import com.heaven7.android.dragflowlayout.IDraggable;

public class ListWatchResultBean extends BaseSelector implements IDraggable {

    private String value;
    private String ws_REPORT_ID;
    /**
     * Public so callers can pin an item by writing false; the constructor sets it true, so every
     * new item starts draggable.
     */
    public boolean draggable ;
    private String seq;
    private String ws_TEMPLET_ID;

    public ListWatchResultBean() {
        draggable = true;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWs_REPORT_ID(String ws_REPORT_ID) {
        this.ws_REPORT_ID = ws_REPORT_ID;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setWs_TEMPLET_ID(String ws_TEMPLET_ID) {
        this.ws_TEMPLET_ID = ws_TEMPLET_ID;
    }

    public String getValue() {
        return value;
    }

    public String getWs_REPORT_ID() {
        return ws_REPORT_ID;
    }

    public String getSeq() {
        return seq;
    }

    public String getWs_TEMPLET_ID() {
        return ws_TEMPLET_ID;
    }

}
