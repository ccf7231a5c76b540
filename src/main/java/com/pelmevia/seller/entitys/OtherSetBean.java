package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 其他配送设置(DeliverBean中的一项)
 */
public class OtherSetBean implements Serializable {
}
