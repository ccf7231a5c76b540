/*
 * Callbacks that deliver edited promotion fields as strings and report success with a promotion
 * type ID.
 */
package com.pelmevia.seller.myinterface;

public interface PromotionListener {
    void onEdit( String begin_date, String end_date,
                 String mute, String promotion_rule_value,
                 String need_ticket, String eleticket_id,
                 String need_member_card, String promotion_rule);
    void onSuccess(String promotion_type_id);
}
