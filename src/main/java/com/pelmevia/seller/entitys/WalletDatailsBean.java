/*
 * Read-only wallet detail holding a single balance as text.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 钱包详情
 */
public class WalletDatailsBean {
    private String balance;//余额

    public String getBalance() {
        return balance;
    }
}
