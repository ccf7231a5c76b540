/*
 * Groups a boxed Boolean flag, two string lists and an int under one object with plain accessors.
 * mBoolean starts null, so unboxing it before setmBoolean is called throws NullPointerException,
 * while Time starts at 0. The list setters keep the list passed in, so later changes to that list
 * show through the getters.
 */
package com.pelmevia.seller.entitys;

import java.util.ArrayList;

public class ShippingSetNewBean {

    private Boolean mBoolean;
    private ArrayList<String> mList;
    private ArrayList<String> mDataList;
    private int Time;

    public Boolean getmBoolean() {
        return mBoolean;
    }

    public void setmBoolean(Boolean mBoolean) {
        this.mBoolean = mBoolean;
    }

    public ArrayList<String> getmList() {
        return mList;
    }

    public void setmList(ArrayList<String> mList) {
        this.mList = mList;
    }

    public ArrayList<String> getmDataList() {
        return mDataList;
    }

    public void setmDataList(ArrayList<String> mDataList) {
        this.mDataList = mDataList;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

}
