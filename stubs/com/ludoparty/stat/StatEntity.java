// Replacement for the ludoparty stat library's StatEntity: the fields of one event.
package com.ludoparty.stat;

public class StatEntity {
    public String action;
    public String label;
    public String refer;
    public String extra;
    public String extra1;
    public String extra2;
    public String extra3;

    public void setAction(String action) {
        this.action = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
