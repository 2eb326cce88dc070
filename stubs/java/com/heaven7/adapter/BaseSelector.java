// Stand-in for heaven7 adapter (com.heaven7.adapter): base class of data items that remember whether they are selected.
package com.heaven7.adapter;

import java.io.Serializable;

public class BaseSelector implements Serializable {

    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
