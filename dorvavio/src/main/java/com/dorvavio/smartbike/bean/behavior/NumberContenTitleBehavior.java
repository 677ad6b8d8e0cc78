package com.dorvavio.smartbike.bean.behavior;

/** 在我们App展示数据的实体类 根据不同的场景 让其实现不同的接口 */
public interface NumberContenTitleBehavior extends ContentTitleBehavior, NumberTitleBehavior {}
