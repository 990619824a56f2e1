/*
 * Checks the rewards screens: the totals on MyRewardActivity, then each of the three reward
 * screens opened from its row. For every tab it checks the fragment list, that list surviving a
 * detach and attach, which fragments are hidden, and the buy button. A table whose rows share one
 * layout drives a single loop over screens and tabs. Fragments are found by class in the
 * activity's fragment manager, and names reads rows through the adapter.
 */
package com.evtedex.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.mode.RewardDetails;
import com.evtedex.core.ui.fragment.ActivationFragment;
import com.evtedex.core.ui.fragment.ExperienceingFragment;
import com.evtedex.core.ui.fragment.ExperiencestopFragment;
import com.evtedex.core.ui.fragment.InteresetNotUseFragment;
import com.evtedex.core.ui.fragment.InteresetStopFragment;
import com.evtedex.core.ui.fragment.InteresetUseFragment;
import com.evtedex.core.ui.fragment.NoActivationFragment;
import com.evtedex.core.ui.fragment.NoExperienceFragment;
import com.evtedex.core.ui.fragment.OverdueActivationFragment;
import com.evtedex.test.StubServerRule;
import com.evtedex.test.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRewardsJobTest {
	/**
	 * Used here only to log the account in; the screens read the rewards that account has on the
	 * server.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** The names the fragment's list shows, read from the rows its adapter makes. */
	static List<String> names(Fragment fragment, int nameId) {
		// Each row is built through adapter.getView rather than read from the ListView's children,
		// so every data row is read whether or not it is laid out. Footer views are left out, and
		// a fragment without a view throws a NullPointerException.
		ListView list = fragment.getView().findViewById(R.id.common_ListView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
		}
		return names;
	}

	/**
	 * Returns the first fragment of the given class, or null; callers dereference the result.
	 */
	static Fragment fragment(FragmentActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	static void assertBuyOpensProducts(FragmentActivity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The -1 default makes a missing mainfragment extra fail the check.
		assertEquals(2, main.getIntExtra("mainfragment", -1));
	}

	@Test
	public void rewardFiguresAndEachListInEachState() {
		TestAccounts.registerAndLogIn(stub, "13912000011");
		MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
		// The red packet figure is waited for, and the other two are read once it shows.
		StubServerRule.idleUntil("figures", () -> MyOrdersJobTest.text(reward, R.id.redpackage_number).equals("70元"));
		assertEquals("2张", MyOrdersJobTest.text(reward, R.id.increaseinterest_number));
		assertEquals("8888元", MyOrdersJobTest.text(reward, R.id.experiencemoney_number));

		// Per screen: its row on MyRewardActivity, its buy button, then per tab the radio, the fragment and the names shown.
		Object[][] screens = {
				{R.id.redpackage_layout, RedPackageActivity.class, R.id.redpackage_buybutton, R.id.item_noactivation_name,
						R.id.redpackage_noactivation, NoActivationFragment.class, Arrays.asList("新手红包", "投资红包"),
						R.id.redpackage_activation, ActivationFragment.class, Arrays.asList("注册红包"),
						R.id.redpackage_overdue, OverdueActivationFragment.class, Arrays.asList("活动红包")},
				{R.id.experiencemoney_layout, ExperienceMoneyActivity.class, R.id.redpackage_buy, R.id.experenceing_producename,
						R.id.no_experience, NoExperienceFragment.class, Arrays.asList("新手体验金"),
						R.id.experience, ExperienceingFragment.class, Arrays.asList("活动体验金"),
						R.id.stopexperience, ExperiencestopFragment.class, Arrays.asList("周年体验金")},
				{R.id.increaseinterest_layout, IncreaseInterestActivity.class, R.id.redpackage_buy, R.id.interest_productname,
						R.id.redpackage_noactivation, InteresetNotUseFragment.class, Arrays.asList("1%加息券", "0.5%加息券"),
						R.id.redpackage_activation, InteresetUseFragment.class, Arrays.asList("1.5%加息券"),
						R.id.redpackage_overdue, InteresetStopFragment.class, Arrays.asList("2%加息券")}};
		// Tab t uses the radio in s[t], the fragment class in s[t + 1] and the expected names in
		// s[t + 2], for t of 4, 7 and 10; s[3] is the name view id shared by that screen's rows.
		for (Object[] s : screens) {
			reward.findViewById((Integer) s[0]).performClick();
			Intent intent = shadowOf(reward).getNextStartedActivity();
			assertEquals(((Class<?>) s[1]).getName(), intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			ActivityController<FragmentActivity> controller = Robolectric.buildActivity((Class<FragmentActivity>) s[1], intent).setup();
			FragmentActivity screen = controller.get();
			int nameId = (Integer) s[3];
			// Visits the second tab, then the third, then the first, so each tab is reached by a
			// switch and the loop ends back on the first.
			for (int tab : new int[]{7, 10, 4}) {
				screen.findViewById((Integer) s[tab]).performClick();
				// Compares the whole expected list with the shown names, so both the order and the
				// count of rows must match.
				StubServerRule.idleUntil(s[tab + 2].toString(), () -> s[tab + 2].equals(names(fragment(screen, (Class<?>) s[tab + 1]), nameId)));
				Fragment shown = fragment(screen, (Class<?>) s[tab + 1]);
				ListView list = shown.getView().findViewById(R.id.common_ListView);
				// The first item is also read as RewardDetails, tying the shown name to its coupon
				// name.
				assertEquals(((List<?>) s[tab + 2]).get(0), ((RewardDetails) list.getItemAtPosition(0)).getCouponName());
				// Its view rebuilt while the fragment lives, the list still shows the rewards already loaded.
				screen.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
				screen.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
				StubServerRule.idleUntil("rebuilt " + s[tab + 2], () -> s[tab + 2].equals(names(shown, nameId)));
				// other takes 4, 7 and 10: only the selected tab's fragment is not hidden, and all
				// three must exist, or isHidden is called on null.
				for (int other = 4; other <= 10; other += 3) {
					assertEquals(other != tab, fragment(screen, (Class<?>) s[other + 1]).isHidden());
				}
			}
			assertBuyOpensProducts(screen, (Integer) s[2]);

			// Recreated on the third tab: the restored fragments are reused, not joined by new ones, and the tabs still switch.
			screen.findViewById((Integer) s[10]).performClick();
			// recreate rebuilds the activity, with the fragment manager restoring its fragments.
			FragmentActivity again = controller.recreate().get();
			// Exactly three fragments after recreate; a tab that added a new fragment on top of a
			// restored one would raise this count.
			assertEquals(3, again.getSupportFragmentManager().getFragments().size());
			for (int tab : new int[]{10, 4}) {
				again.findViewById((Integer) s[tab]).performClick();
				// idle runs the transaction started by the click before isHidden is read.
				shadowOf(Looper.getMainLooper()).idle();
				for (int other = 4; other <= 10; other += 3) {
					assertEquals(other != tab, fragment(again, (Class<?>) s[other + 1]).isHidden());
				}
			}
		}

		// No lianchebao order yet: the order list offers the products tab instead.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivityNew.class).putExtra("type", 2);
		MyOrderActivityNew orders = Robolectric.buildActivity(MyOrderActivityNew.class, intent).setup().get();
		// This account has no orders, so the empty view shows instead of rows.
		StubServerRule.idleUntil("no orders", () -> orders.findViewById(R.id.no_data_container).getVisibility() == View.VISIBLE);
		assertBuyOpensProducts(orders, R.id.no_data_invest_btn);
	}
}
