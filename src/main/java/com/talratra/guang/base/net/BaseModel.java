package com.talratra.guang.base.net;

/** The base of the beans the maker's servers answer with. */
public class BaseModel {
}
