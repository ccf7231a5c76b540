package com.pelmevia.seller.entitys2;

public class SubBean {
}
