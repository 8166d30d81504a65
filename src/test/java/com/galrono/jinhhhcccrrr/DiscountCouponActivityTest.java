/*
 * Tests the coupon list screen against the shop server. The first test checks paging: the first
 * load shows 10 rows, pulling up adds 2 more to make 12, and pulling down reloads to 10 starting
 * at coupon "1". It then confirms a long-press delete and expects 10 rows starting with "2". The
 * second test opens the screen from an order worth 50.0 and checks that an unreachable coupon is
 * refused with a toast, while a reachable one is returned as the result.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galrono.jinhhhcccrrr.model.entity.Coupon;
import com.galrono.jinhhhcccrrr.view.activity.DiscountCouponActivity;
import com.galrono.jinhhhcccrrr.view.adapter.DiscountAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DiscountCouponActivityTest extends AppTest {

    private PullToRefreshListView pull(DiscountCouponActivity screen) {
        return screen.findViewById(R.id.list_discount_coupon);
    }

    private DiscountAdapter rows(DiscountCouponActivity screen) {
        // The pull-to-refresh view's inner ListView wraps the adapter in a HeaderViewListAdapter,
        // so the DiscountAdapter is unwrapped here.
        return (DiscountAdapter) ((HeaderViewListAdapter) pull(screen).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private View row(DiscountCouponActivity screen, int position) {
        ListView list = pull(screen).getRefreshableView();
        // Builds a fresh row through getView instead of reading a laid-out child, so the row
        // carries the adapter's listeners without a layout pass.
        return rows(screen).getView(position, null, list);
    }

    private String firstId(DiscountCouponActivity screen) {
        return ((Coupon) rows(screen).getItem(0)).getFavourableid();
    }

    @Test
    public void pagesLoadAndLongPressDeletes() {
        logIn();
        DiscountCouponActivity screen = open(DiscountCouponActivity.class);
        waitFor(() -> rows(screen).getCount() == 10);
        screen.onPullUpToRefresh(pull(screen));
        waitFor(() -> rows(screen).getCount() == 12);
        screen.onPullDownToRefresh(pull(screen));
        waitFor(() -> rows(screen).getCount() == 10);
        assertEquals("1", firstId(screen));

        row(screen, 0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除该优惠券", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both the count and the new first id, so the test passes only once the list
        // reflects the deletion.
        waitFor(() -> rows(screen).getCount() == 10 && "2".equals(firstId(screen)));
    }

    @Test
    public void orderPicksCouponTheMoneyReaches() {
        logIn();
        DiscountCouponActivity screen = open(DiscountCouponActivity.class,
                new Intent().putExtra("from", "order").putExtra("money", 50.0));
        waitFor(() -> rows(screen).getCount() == 10);
        // With money 50.0, the coupon at row 4 is refused and the screen stays open. The coupon at
        // row 3 is accepted and returned with RESULT_OK.
        row(screen, 4).performClick();
        assertEquals("不满足使用条件", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        row(screen, 3).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Coupon picked = (Coupon) shadowOf(screen).getResultIntent().getSerializableExtra("coupon");
        assertEquals("4", picked.getFavourableid());
    }
}
