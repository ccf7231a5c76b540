/*
 * Pairs an id with a print-state string, both set through the only constructor. Unlike most beans
 * here, it does not implement Serializable, so Java serialization cannot write it out.
 */
package com.pelmevia.seller.entitys;

public class PrintBean {
    private String id;
    private String isPrint;

    public PrintBean(String id, String isPrint) {
        this.id = id;
        this.isPrint = isPrint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }
}
