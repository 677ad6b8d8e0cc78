/*
 * Adds a text content value to the title contract that TitleBehavior defines.
 */
package com.dorvavio.smartbike.bean.behavior;

public interface ContentTitleBehavior extends TitleBehavior {
  String getContent();
}
