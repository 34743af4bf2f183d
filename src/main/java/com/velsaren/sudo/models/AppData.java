/*
 * Holds a response payload: a success flag, a numeric status code and a list of AppAd entries,
 * read and written through plain getters and setters with no checks.
 */
package com.velsaren.sudo.models;

import java.util.ArrayList;

public class AppData {

    private boolean status;
    private int status_code;
    /**
     * Null unless set; getData returns this same list reference, not a copy.
     */
    private ArrayList<AppAd> data;

    public ArrayList<AppAd> getData() {
        return data;
    }

    public int getStatus_code() {
        return status_code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(ArrayList<AppAd> data) {
        this.data = data;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
