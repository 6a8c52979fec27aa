/*
 * Shows the user's score, the days signed in a row and the last sign date, and signs in when the
 * button is pressed. onCreate fills the views at once from local data, then requests the sign
 * counts. The sign button sends the sign request. Both requests share ScoreErrorListener and the
 * loading dialog, and ScoreSignListener and SignResultListener take their answers.
 */
package com.belvatro.wain.LEGA.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DateUtils;

/**
 * 我的积分: the score, the days signed in a row, and the daily sign in
 */
public class PersonalScoreActivity extends BaseActivity3 implements View.OnClickListener {

	private TextView scoreTv;
	private TextView signDaysTv;
	private TextView lastSignTv;

	/**
	 * Null until set from a response. While it is null, refreshViews reads the locally stored user
	 * info.
	 */
	SignModel.SignInfo signData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prof_score_layout);
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.prof_my_score_label));
		}
		scoreTv = (TextView) findViewById(R.id.score_value_tv);
		signDaysTv = (TextView) findViewById(R.id.sign_days_tv);
		lastSignTv = (TextView) findViewById(R.id.last_sign_tv);
		Button signButton = (Button) findViewById(R.id.sign_btn);
		signButton.setOnClickListener(this);

		// Filling the views first shows the cached values while the request is pending.
		refreshViews();
		loadSignCounts();
	}

	private void loadSignCounts() {
		loadingDialog.show();
		String url = UrlBuilder.identityUrl(activity, IntentKeys.signCountsPath);
		RequestHelper.getRequest(activity, url, null, new ScoreSignListener(this),
				new ScoreErrorListener(this), SignModel.class, loadingDialog);
	}

	private void sign() {
		loadingDialog.show();
		String url = UrlBuilder.identityUrl(activity, IntentKeys.canSignTaskPath);
		RequestHelper.getRequest(activity, url, null, new SignResultListener(this),
				new ScoreErrorListener(this), SignModel.class, loadingDialog);
	}

	/**
	 * 显示签到结果, 没有时显示本地用户信息
	 */
	final void refreshViews() {
		// These defaults stay when neither source exists: score 0, 0 days and no date.
		int score = 0;
		int signKeepDays = 0;
		String lastSignDate = null;
		if (signData != null) {
			score = signData.CurrentScore;
			signKeepDays = signData.SignKeepDays;
			lastSignDate = signData.LastSignDate;
		} else {
			User.UserInfo userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				score = userInfo.Score;
				signKeepDays = userInfo.SignKeepDays;
				lastSignDate = userInfo.LastSignDate;
			}
		}
		scoreTv.setText(String.valueOf(score));
		// signKeepDays fills the format argument of the label string, so 3 days puts 3 into that
		// label.
		signDaysTv.setText(String.format(activity.getString(R.string.prof_sign_days_label), signKeepDays));
		lastSignTv.setText(DateUtils.formatIsoToDisplay(lastSignDate, false));
	}

	@Override
	public void onClick(View v) {
		// Only the sign button is registered with this listener.
		if (v.getId() == R.id.sign_btn) {
			sign();
		}
	}
}
