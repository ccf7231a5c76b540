package com.pelmevia.seller.business;

public class ManagerSevice {
}
