/*
 * Serializable payload holding a new_person string and a list of per-person entries, each with
 * last_in, now_in, now_out and name strings. list starts null until setList is called. DataBean is
 * a non-static inner class, so each entry must be created through an enclosing AdminPersonnelBean
 * instance.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;
import java.util.List;

public class AdminPersonnelBean implements Serializable {

    private String new_person;


    public String getNew_person() {
        return new_person;
    }

    public void setNew_person(String new_person) {
        this.new_person = new_person;
    }

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    private List<DataBean> list;

    /**
     * As an inner class, DataBean keeps a hidden reference to its enclosing AdminPersonnelBean,
     * which is also Serializable. Serializing a single entry therefore writes that outer object
     * too.
     */
    public class DataBean implements Serializable {

        private String last_in;
        private String now_in;
        private String now_out;
        private String name;

        public String getLast_in() {
            return last_in;
        }

        public void setLast_in(String last_in) {
            this.last_in = last_in;
        }

        public String getNow_in() {
            return now_in;
        }

        public void setNow_in(String now_in) {
            this.now_in = now_in;
        }

        public String getNow_out() {
            return now_out;
        }

        public void setNow_out(String now_out) {
            this.now_out = now_out;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
