/*
 * Hosts a SubmissionFragment inside fragment_container and answers home-module events, where only
 * the left click acts, by closing the screen.
 */
package com.alsavo.app.publish.data;

import android.os.Bundle;

import com.alsavo.baseui.activity.DDBaseSimpleActivity;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.interfaces.DDHomeEvent;
import com.alsavo.publish.R;

public class SubmissionActivity extends DDBaseSimpleActivity implements DDHomeEvent{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submission);
		SubmissionFragment fragment = new SubmissionFragment();
		Bundle bundle = new Bundle();
		DDModule module = null;
		// The fragment gets a null value under the "module" key.
		bundle.putSerializable("module", module);
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// has been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
	}

	@Override
	public void switchModule(DDModule module) {
	}
	/** 返回事件 */
	@Override
	public void moduleLeftClick() {
		finish();
	}
	@Override
	public void moduleRightClick() {
	}

}
