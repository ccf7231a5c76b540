package com.pelmevia.common.entity.v3;

public class Result<T> {
}
