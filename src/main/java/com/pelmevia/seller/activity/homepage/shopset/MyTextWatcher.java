/*
 * Base TextWatcher that leaves beforeTextChanged and onTextChanged empty, so subclasses implement
 * only afterTextChanged.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.text.TextWatcher;

/**
 * 只关心 afterTextChanged 的 TextWatcher：另外两个回调什么也不做。
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
