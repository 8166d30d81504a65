/*
 * Drives the main screen under Robolectric: its five tabs, which of them need a signed-in user,
 * the title and top search bar each tab shows, and the "from" extra that picks the first tab. Each
 * test opens a fresh MainActivity through the AppTest helpers. It then checks fragment visibility,
 * the selected bar button, title texts and the screen the next started intent targets. Tests that
 * need a user call logIn before the clicks that depend on it.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galrono.jinhhhcccrrr.view.activity.LoginActivity;
import com.galrono.jinhhhcccrrr.view.activity.MainActivity;
import com.galrono.jinhhhcccrrr.view.activity.MessageActivity;
import com.galrono.jinhhhcccrrr.view.activity.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

    /**
     * A view counts as shown only when it is View.VISIBLE, so INVISIBLE and GONE both give false.
     */
    private boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherOpensHomeTab() throws Exception {
        // Resolving the launcher intent from the package manager checks the manifest as well: the
        // app's launcher entry must name MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, launch);

        assertTrue(shown(main, R.id.rl_top));
        assertFalse(shown(main, R.id.layout_title));
        // All five tab fragments are added at start and only the first, home, is visible; the
        // other four are hidden rather than left out, which is why the count is five.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(5, fragments.size());
        assertFalse(fragments.get(0).isHidden());
        for (int i = 1; i < 5; i++) {
            assertTrue(fragments.get(i).isHidden());
        }
        assertTrue(main.findViewById(R.id.button_home).isSelected());
        // The home tab's top bar opens search for goods, so SearchActivity gets from="goods".
        click(main, R.id.rl_top);
        assertEquals("goods", nextScreen(main, SearchActivity.class).getStringExtra("from"));
    }

    @Test
    public void recreatedKeepsFiveTabs() {
        // recreate() rebuilds the activity from saved state; the fragment manager must still hold
        // five fragments, so restored tabs may not be added a second time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void categoryAndMineSwitchForAnyone() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.button_category);
        assertEquals("分类", text(main, R.id.title_text));
        assertFalse(shown(main, R.id.rl_top));
        // Index 3 in the fragment list is the category tab's fragment.
        assertFalse(main.getSupportFragmentManager().getFragments().get(3).isHidden());

        click(main, R.id.button_mine);
        assertEquals("我的", text(main, R.id.title_text));
        // Signed out, the mine tab shows image_right but not image_read, and image_right leads to
        // login.
        assertTrue(shown(main, R.id.image_right));
        assertFalse(shown(main, R.id.image_read));
        click(main, R.id.image_right);
        nextScreen(main, LoginActivity.class);

        // skipToGoodsCategory switches to the category tab without a bar click, selecting its
        // button and title just as the click does.
        main.skipToGoodsCategory();
        assertEquals("分类", text(main, R.id.title_text));
        assertTrue(main.findViewById(R.id.button_category).isSelected());
    }

    @Test
    public void orderAndShopCarNeedLogin() {
        MainActivity main = open(MainActivity.class);
        // Signed out, order and shop car each start LoginActivity instead of switching, so home
        // stays selected and its fragment stays visible.
        click(main, R.id.button_order);
        nextScreen(main, LoginActivity.class);
        click(main, R.id.button_shop_car);
        nextScreen(main, LoginActivity.class);
        assertTrue(main.findViewById(R.id.button_home).isSelected());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());

        logIn();
        click(main, R.id.button_shop_car);
        assertEquals("购物车", text(main, R.id.title_text));
        click(main, R.id.button_order);
        // Once signed in, the order tab sets the search field text to "请输入订单号", and fragment 1 is
        // the order tab's.
        assertEquals("请输入订单号", text(main, R.id.edit_search));
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        click(main, R.id.rl_top);
        // Search from the order tab passes from="order" instead of "goods".
        assertEquals("order", nextScreen(main, SearchActivity.class).getStringExtra("from"));

        click(main, R.id.button_mine);
        // Signed in, the mine tab also shows image_read, and image_right now opens messages
        // instead of login.
        assertTrue(shown(main, R.id.image_read));
        click(main, R.id.image_right);
        nextScreen(main, MessageActivity.class);
    }

    @Test
    public void fromExtraPicksFirstTab() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("from", "category"));
        // Runs the work posted to the main looper within the next 20 ms before checking which tab
        // the "from" extra selected.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(main.findViewById(R.id.button_category).isSelected());

        main = open(MainActivity.class, new Intent().putExtra("from", "order"));
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        // from="order" while signed out is sent to login like a bar click, and home stays
        // selected.
        nextScreen(main, LoginActivity.class);
        assertTrue(main.findViewById(R.id.button_home).isSelected());

        logIn();
        main = open(MainActivity.class, new Intent().putExtra("from", "shopCar"));
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(main.findViewById(R.id.button_shop_car).isSelected());
    }
}
