/*
 * Lets a response hand back its page of items as a raw list.
 */
package com.dorvavio.smartbike.bean.behavior;

import java.util.List;

/**
 * 一页列表数据
 */
public interface ListBehavior {
    List getList();
}
