/*
 * Drives CharacterDetailActivity3's look as its vertical pager moves. While page 0 is being
 * scrolled away from, both content views get a background whose alpha follows the scroll offset;
 * once scrolling is idle they snap to stateCodeA on page 0 or stateCodeB elsewhere. The base info
 * block is hidden during any drag or settle and shown again only when idle on page 0.
 * onPageSelected records currentPage, which the other callbacks read, and on the first visit to
 * page 1 it starts the counters.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.Color;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.TextCountDownTimer;
import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.utils.ToastUtils;

class CharacterDetail3PageListener implements VerticalViewPager.OnPageChangeListener {

	CharacterDetail3PageListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) { // idle
			if (activity.currentPage == 0) {
				if (activity.baseInfoHolder != null) {
					activity.showView(activity.baseInfoHolder.baseInfoRoot);
				}
				activity.contentView1.setBackgroundColor(activity.stateCodeA);
				activity.contentView3.setBackgroundColor(activity.stateCodeA);
			} else {
				activity.contentView1.setBackgroundColor(activity.stateCodeB);
				activity.contentView3.setBackgroundColor(activity.stateCodeB);
			}
		} else if (state == 1) { // dragging
			if (activity.baseInfoHolder != null) {
				activity.hideView(activity.baseInfoHolder.baseInfoRoot);
			}
		} else if (state == 2) { // settling
			if (activity.baseInfoHolder != null) {
				activity.hideView(activity.baseInfoHolder.baseInfoRoot);
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (position == 0) {
			// Integer math gives 255*4/5 = 204, the most alpha added on top of the base 0x11 (17).
			int alpha = 255*4 / 5;

			// At an offset of exactly 0 the colour is left as is; the idle branch of
			// onPageScrollStateChanged sets it instead.
			if (positionOffset != 0) {
				// Example: an offset of 0.5 gives a = 102, and 17 + 102 = 119 = 0x77, so the
				// colour becomes #771C1F26. Below a = 1 the base alpha 11 is kept.
				int a = (int) (alpha * positionOffset);
				String colorString = "#" + "11" + "1C1F26";
				if (a >= 1) {
					String aString = Integer.toHexString(17 + a);
					// Padding and trimming keep the alpha at exactly two hex digits, so
					// Color.parseColor receives an #AARRGGBB string.
					if (aString.length() == 1) {
						aString = "0" + aString;
					} else if (aString.length() > 2) {
						aString = aString.substring(0, 2);
					}
					colorString = "#" + aString + "1C1F26";
				}

				ToastUtils.log("MyTest", "colorString1:" + colorString);

				activity.contentView1.setBackgroundColor(Color.parseColor(colorString));
				activity.contentView3.setBackgroundColor(Color.parseColor(colorString));
			}
		} else {
			activity.contentView1.setBackgroundColor(activity.stateCodeB);
			activity.contentView3.setBackgroundColor(activity.stateCodeB);
		}

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (activity.currentPage == 1) {
			activity.setActionBarColor(activity.activity.getResources()
					.getColor(R.color.role_alpha_color));
			// firstLoad makes the counters run once, and only after the character has arrived;
			// visiting page 1 earlier leaves firstLoad set for a later visit.
			if (activity.character != null
					&& activity.firstLoad) {
				activity.firstLoad = false;

				// Each counter starts only for a positive value; zero fields keep whatever text
				// the holder already shows.
				if (activity.character.LadderScore > 0) {
					new TextCountDownTimer(
							1000,
							20,
							activity.detailInfoHolder.ladderScoreText,
							activity.character.LadderScore)
							.start();
				}
				if (activity.character.Currency > 0) {
					new TextCountDownTimer(
							1000,
							20,
							activity.detailInfoHolder.currencyScoreText,
							activity.character.Currency)
							.start();
				}
				if (activity.character.PlayTime > 0) {
					new TextCountDownTimer(
							1000,
							20,
							activity.detailInfoHolder.onlineTimeText,
							activity.character.PlayTime)
							.start();
				}

			}
		} else {
			activity.showActionBar(true);
		}

	}
	
	final CharacterDetailActivity3 activity;

}
