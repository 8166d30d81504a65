/*
 * Checks the search screen: the enter key sends the keyword to the goods or order results screen,
 * chosen by the "from" extra. Keywords go into a history list kept apart for each "from" value
 * that survives reopening the screen. Tapping a history row searches again, and clear empties only
 * the current list.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.galrono.jinhhhcccrrr.view.activity.GoodsSearchResultActivity;
import com.galrono.jinhhhcccrrr.view.activity.OrderSearchResultActivity;
import com.galrono.jinhhhcccrrr.view.activity.SearchActivity;

import org.junit.Test;

public class SearchActivityTest extends AppTest {

    private SearchActivity search(String from) {
        return open(SearchActivity.class, new Intent().putExtra("from", from));
    }

    private void enter(SearchActivity screen, String keyword) {
        type(screen, R.id.edit_search, keyword);
        // Only the key-down event of ENTER is dispatched, so the screen must act on key down.
        screen.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private ListView history(SearchActivity screen) {
        return screen.findViewById(R.id.lv_history);
    }

    @Test
    public void enterSavesHistoryOnceAndOpensResult() {
        SearchActivity goods = search("goods");
        enter(goods, "茶叶");
        assertEquals("茶叶", nextScreen(goods, GoodsSearchResultActivity.class).getStringExtra("keyword"));
        enter(goods, "茶叶");
        nextScreen(goods, GoodsSearchResultActivity.class);
        // The same keyword entered twice is stored once.
        assertEquals(1, history(goods).getAdapter().getCount());
        click(goods, R.id.tv_cancel);
        assertTrue(goods.isFinishing());

        SearchActivity order = search("order");
        // Order search starts with its own empty history even though goods history has an entry.
        assertEquals(0, history(order).getAdapter().getCount());
        enter(order, "1001");
        assertEquals("1001", nextScreen(order, OrderSearchResultActivity.class).getStringExtra("keyword"));

        goods = search("goods");
        ListView list = history(goods);
        assertEquals(1, list.getAdapter().getCount());
        // The click goes to the row view the adapter builds, so the search runs from that view's
        // own click handler, not from a list item click.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("茶叶", nextScreen(goods, GoodsSearchResultActivity.class).getStringExtra("keyword"));
        click(goods, R.id.tv_clear);
        assertEquals(0, list.getAdapter().getCount());
        // Clearing removes the goods history only; the order history still holds "1001" after
        // reopening.
        assertEquals(0, history(search("goods")).getAdapter().getCount());
        assertEquals(1, history(search("order")).getAdapter().getCount());
    }
}
