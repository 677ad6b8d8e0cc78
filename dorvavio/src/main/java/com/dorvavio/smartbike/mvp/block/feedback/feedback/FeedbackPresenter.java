package com.dorvavio.smartbike.mvp.block.feedback.feedback;

/**
 * 反馈页面的视图：问题列表、图片、描述、联系方式与提交按钮
 */
public interface FeedbackPresenter {
}
