/*
 * Read-only details of one application. The agent_ and m_ groups hold the same kind of data for
 * two kinds of applicant, so a screen reads one group or the other. The contact, personal, scale
 * and image fields are shared by both. Images are URL strings, and circles are a list of name-only
 * beans. No setters exist, so every value comes from parsed data.
 */
package com.pelmevia.seller.entitys2;

import java.util.List;

/**
 * The details of one application: the agent fields for agent roles, the m_ fields for manager
 * roles, the shared contact fields, the share scale, the applied circles and the card image URLs.
 */
public class AuditingInfo {

    private String agent_name;
    private String agent_age;
    private String agent_id;
    private String agent_card;
    /**
     * The m_ fields mirror agent_name, agent_age and agent_card for managers, and add m_username.
     */
    private String m_name;
    private String m_username;
    private String m_age;
    private String m_card;
    /**
     * The contact and personal fields below are shared by both applicant kinds.
     */
    private String concat_name;
    private String concat_mobile;
    private String email;
    private String politics;
    private String marriage;
    private String education;
    private String college;
    private String word;
    /**
     * Share scale as text; parse it before any arithmetic.
     */
    private String scale;
    /**
     * These three hold card image URLs as text.
     */
    private String hand_card_front;
    private String card_front;
    private String card_back;
    /**
     * Null when omitted; iterate only after a null check.
     */
    private List<CircleBean> circle;

    public String getAgent_name() {
        return agent_name;
    }

    public String getAgent_age() {
        return agent_age;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAgent_card() {
        return agent_card;
    }

    public String getM_name() {
        return m_name;
    }

    public String getM_username() {
        return m_username;
    }

    public String getM_age() {
        return m_age;
    }

    public String getM_card() {
        return m_card;
    }

    public String getConcat_name() {
        return concat_name;
    }

    public String getConcat_mobile() {
        return concat_mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPolitics() {
        return politics;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getEducation() {
        return education;
    }

    public String getCollege() {
        return college;
    }

    public String getWord() {
        return word;
    }

    public String getScale() {
        return scale;
    }

    public String getHand_card_front() {
        return hand_card_front;
    }

    public String getCard_front() {
        return card_front;
    }

    public String getCard_back() {
        return card_back;
    }

    public List<CircleBean> getCircle() {
        return circle;
    }

    /**
     * One applied circle.
     */
    public static class CircleBean {

        /**
         * Only the circle's name is carried; no id is kept.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
