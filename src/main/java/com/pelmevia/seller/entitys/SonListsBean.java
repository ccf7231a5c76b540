package com.pelmevia.seller.entitys;

public class SonListsBean {
}
