/*
 * Lets the user verify and replace a gesture pattern, or set a new one. The "mode" intent extra
 * picks where it starts. In verify mode a drawn pattern is serialized and compared with the
 * gesture password loaded from the current user. A match switches the same screen into set mode
 * with stageTwo on. In set mode the first drawing is held in primary and the second must equal it;
 * the pattern is then saved on the user and the activity finishes with RESULT_OK. Reaching
 * MAX_ATTEMPTS failed verifications logs the user out and opens the login screen.
 */
package com.evtedex.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.gesture.LockPatternView;
import com.evtedex.core.gesture.PatternSerializer;
import com.evtedex.core.widget.ToastUtils;

import java.util.List;

public class AlterGPwdActivity extends BackActivity {

	public static final int MODE_VERIFY = 0;
	public static final int MODE_SET = 1;

	private TextView promptView;
	private LockPatternView patternView;
	/**
	 * primary holds the serialized first drawing in set mode and is null until then. saved is the
	 * stored gesture password; it stays null when no user is logged in, and then every
	 * verification fails.
	 */
	private String primary, saved;
	/**
	 * Set by a successful verification, and only decides which prompt texts set mode shows.
	 */
	private boolean stageTwo = false;

	private int mode = MODE_VERIFY;
	/**
	 * Counts failed verifications for this activity instance.
	 */
	private int failCount = 0;
	private static final int MAX_ATTEMPTS = 5;

	@Override
	public String getPageName() {
		return getString(R.string.title_alter_g_pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		loadIntentExtras();
		initViews(savedInstanceState);
		loadData();
		setupUi();
	}

	@Override
	protected void onResume() {
		// Marking the check before super.onResume makes BaseActivity take its non-timeout branch,
		// so the idle-timeout path does not open CheckGPwdActivity over this screen.
		markResumeChecked();
		super.onResume();
	}

	@Override
	public void loadIntentExtras() {
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", MODE_VERIFY);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_g_pwd);
		promptView = (TextView) findViewById(R.id.tv_prompt);
		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(false);
	}

	@Override
	public void setupUi() {
		switch (mode) {
		case MODE_VERIFY:
			setTitleRes(R.string.alter_g_pwd);
			promptView.setText(R.string.original_pattern);
			break;
		case MODE_SET:
			setTitleRes(R.string.set_g_pwd);
			if (!stageTwo) {
				promptView.setText(R.string.draw_g_pattern);
			} else {
				promptView.setText(R.string.draw_g_new_pattern);
			}
			break;
		}
	}

	@Override
	public void loadData() {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			saved = userInfo.getGesturePassword();
		}
	}

	LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {

		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			// Patterns under four cells are rejected in both modes and do not count as a failed
			// attempt.
			if (pattern == null || pattern.size() < 4) {
				patternView.clearPattern();
				ToastUtils.showToast(AlterGPwdActivity.this, R.string.toast_g_pwd_too_short);
				return;
			}

			switch (mode) {
			case MODE_VERIFY:
				if (saved != null && saved.equals(PatternSerializer.serialize(pattern))) {
					advanceToNewPattern();
				} else {
					patternView.clearPattern();
					ToastUtils.showToast(AlterGPwdActivity.this, R.string.toast_g_pwd_format_error);
					// Example with MAX_ATTEMPTS 5: after the third miss failCount is 3, so the
					// message is filled with 2. The fifth miss logs out instead.
					failCount++;
					if (failCount >= MAX_ATTEMPTS) {
						ToastUtils.showToast(AlterGPwdActivity.this, R.string.toast_relogin);
						onTooManyAttempts();
					} else {
						ToastUtils.showToast(AlterGPwdActivity.this, getString(R.string.toast_g_pwd_format_error, String.valueOf(MAX_ATTEMPTS - failCount)));
					}
				}
				break;
			case MODE_SET:
				// While primary is null this drawing is the first of the pair, so it is only
				// stored and the prompt asks for it again.
				if (primary == null) {
					primary = PatternSerializer.serialize(pattern);
					patternView.clearPattern();
					if (!stageTwo) {
						promptView.setText(R.string.draw_g_pattern_again);
					} else {
						promptView.setText(R.string.draw_g_new_pattern_again);
					}
				} else {
					String confirm = PatternSerializer.serialize(pattern);
					if (primary.equals(confirm)) {
						saveGesturePassword(pattern);
						// On a match, saveGesturePassword has already called finish when a user
						// exists. resetPattern clears primary so a later drawing starts a new
						// pair.
						resetPattern();
					} else {
						ToastUtils.showToast(AlterGPwdActivity.this, R.string.toast_pwd_not_same);
						patternView.clearPattern();
					}
				}
				break;
			}
		}
	};

	/** Called when verification fails too many times. */
	private void onTooManyAttempts() {
		UserSession.logout();
		startActivity(new Intent(this, LoginRegisterActivity.class));
		finish();
	}

	/** Verification phase 2—force user to draw a replacement pattern. */
	private void advanceToNewPattern() {
		// After this switch the next onPatternDetected runs the set-mode branch with primary still
		// null.
		mode = MODE_SET;
		stageTwo = true;
		patternView.clearPattern();
		setupUi();
	}

	/** Persist the new gesture password to the user session. */
	private void saveGesturePassword(List<LockPatternView.Cell> finalPattern) {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			userInfo.setGesturePassword(PatternSerializer.serialize(finalPattern));
			UserSession.updateUser(userInfo);
			setResult(RESULT_OK);
			finish();
		}
	}

	public void resetPattern() {
		primary = null;
		patternView.clearPattern();
	}
}
