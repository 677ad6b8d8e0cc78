/*
 * Read-only view of one map marker: title, icon id and coordinates.
 */
package com.dorvavio.smartbike.base.basemap.maputil;

/**
 * 地图上的一个标记：标题（可为空）、图标、位置
 */
public interface MarkBehavior {
    String getTitle();

    int getIcon();

    double getLatitude();

    double getLongitude();
}
