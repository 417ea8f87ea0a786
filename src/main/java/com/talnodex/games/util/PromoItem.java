/*
 * Mutable holder of four strings, all set by the constructor and each readable and replaceable
 * through its own getter and setter, with no validation, so null or empty values are stored as
 * given.
 */
package com.talnodex.games.util;

public class PromoItem {

    private String titledialog;
    private String actiondialog;
    private String itemvalue;
    private String imglink;

    /**
     * All four parameters are strings, so passing them in the wrong order still compiles; keep
     * callers matched to this order.
     */
    public PromoItem(String titledialog, String actiondialog, String itemvalue, String imglink){
        this.titledialog = titledialog;
        this.actiondialog = actiondialog;
        this.itemvalue = itemvalue;
        this.imglink = imglink;
    }

    public String getTitledialog() {
        return titledialog;
    }

    public void setTitledialog(String titledialog) {
        this.titledialog = titledialog;
    }

    public String getActiondialog() {
        return actiondialog;
    }

    public void setActiondialog(String actiondialog) {
        this.actiondialog = actiondialog;
    }

    public String getItemvalue() {
        return itemvalue;
    }

    public void setItemvalue(String itemvalue) {
        this.itemvalue = itemvalue;
    }

    public String getImglink() {
        return imglink;
    }

    public void setImglink(String imglink) {
        this.imglink = imglink;
    }

}
