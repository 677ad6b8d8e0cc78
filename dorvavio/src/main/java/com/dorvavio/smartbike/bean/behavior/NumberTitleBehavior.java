/*
 * Adds a numeric value alongside the title inherited from TitleBehavior.
 */
package com.dorvavio.smartbike.bean.behavior;

public interface NumberTitleBehavior extends TitleBehavior {
  Number getNumber();
}
