package com.pelmevia.common.entity.v3.shopset;

public class SpecialDistributionBean {
}
