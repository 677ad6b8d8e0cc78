package com.dorvavio.smartbike.mvp.block.about.about;

/**
 * 关于页面的视图：版本号与设置列表
 */
public interface AboutPresenter {
}
