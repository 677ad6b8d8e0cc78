/*
 * Shows a hint card and fills it with the current user's info. The presenter held in `view` is
 * built in `initView`. `initData` then fills it once by calling the user-info handler directly,
 * and later `UserInfoChangedEvent`s refresh it on the main thread. A `FourComponentsEvent`
 * carrying `hintEventCode` tells the presenter to show the hint; `MainActivity` posts one when a
 * logged-out user taps scan.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.util.tools.IdGenerator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HintFragment extends BaseFragment<HintPresenter> implements HintView {

	/**
	 * Code compared against incoming `FourComponentsEvent`s; senders must post exactly this value
	 * for the hint to appear.
	 */
	public static final int hintEventCode = IdGenerator.generateId();

	@Override
	protected void initView(View rootView) {
		view = new HintPresenterImpl(context, this, rootView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_textcardline;
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void handleArguments(Bundle bundle) {

	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		// Runs the event handler once with a fresh event so the card shows user data before any
		// real `UserInfoChangedEvent` arrives.
		onUserInfoChangedEvent(new UserInfoChangedEvent());
	}

	@Override
	protected void onFourCompoentsEvent(FourComponentsEvent event) {
		// Events with any other code are ignored here.
		if (event.getCode() == hintEventCode) {
			view.showHint();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
		view.updateUserinfo(userManager.getUserinfo());
	}
}
