/*
 * Serializable payload with a new_person string and a list of Person entries, each holding
 * last_in, now_in, now_out and name strings. It has the same shape as AdminPersonnelBean but uses
 * its own entry type, so a List<Person> and a List<DataBean> cannot be swapped.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;
import java.util.List;

public class PersonnelBean implements Serializable {

    private List<Person> list;
    private String new_person;


    public String getNew_person() {
        return new_person;
    }

    public void setNew_person(String new_person) {
        this.new_person = new_person;
    }

    public List<Person> getList() {
        return list;
    }

    public void setList(List<Person> list) {
        this.list = list;
    }

    /**
     * Person is a non-static inner class, so it needs an enclosing PersonnelBean to be created.
     * Serializing a Person also writes that enclosing object through its hidden outer reference.
     */
    public class Person implements Serializable {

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
