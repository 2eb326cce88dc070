/*
 * Holds one bookmark entry of a patient list as a plain data holder whose String fields are filled
 * through setters, while the selection base class and IDraggable let it sit in a selectable,
 * draggable list. Selection, dragging and last-item state are plain booleans that callers flip
 * directly or through setters, and nothing here ties them to each other or to the String fields.
 */
package com.obletia.digestiondoctor.bean;

import com.heaven7.adapter.BaseSelector;
import com.heaven7.android.dragflowlayout.IDraggable;

import java.io.Serializable;

public class ListPatientBookmarkBean extends BaseSelector implements IDraggable, Serializable {
    private String bookmarkId;
    private String defaultFlag;
    private String bookmarkName;
    private boolean isLastItem;
    /**
     * Public and also reachable through isSelect/setSelect, so a write by either route changes the
     * same flag.
     */
    public boolean isSelect;
    public boolean isDRAGGING;
    public boolean draggable;
    private String sum;

    public boolean isDRAGGING() {
        return isDRAGGING;
    }

    public void setDRAGGING(boolean DRAGGING) {
        isDRAGGING = DRAGGING;
    }

    /**
     * Every new bookmark starts draggable and not marked as last; isLastItem is set to false
     * explicitly even though that is already the field default.
     */
    public ListPatientBookmarkBean() {
        isLastItem = false;
        draggable = true;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getBookmarkName() {
        return bookmarkName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Prints id, flag, name, last-item and draggable state only; sum, isSelect and isDRAGGING
     * never appear in this text.
     */
    @Override
    public String toString() {
        return "ListPatientBookmarkBean{" +
                "bookmarkId='" + bookmarkId + '\'' +
                ", defaultFlag='" + defaultFlag + '\'' +
                ", bookmarkName='" + bookmarkName + '\'' +
                ", isLastItem=" + isLastItem +
                ", draggable=" + draggable +
                '}';
    }
}
