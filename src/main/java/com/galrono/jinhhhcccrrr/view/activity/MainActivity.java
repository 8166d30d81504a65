/*
 * Hosts five tab fragments (home, order, shopping cart, category, mine) in one container and
 * switches between them by showing and hiding. initView adds all five under fixed tags, or reuses
 * the copies the fragment manager restored, and shows only home. onClick maps each tab button to
 * an index, shows login first for the order and cart tabs when no user is signed in, and swaps the
 * visible fragment. The title bar and the search bar change to match. A delayed task in
 * initListener can open a starting tab named by the "from" extra.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.util.EventBusUtil;
import com.galrono.jinhhhcccrrr.model.util.UISkip;
import com.galrono.jinhhhcccrrr.view.fragment.CategoryFragment;
import com.galrono.jinhhhcccrrr.view.fragment.HomeFragment;
import com.galrono.jinhhhcccrrr.view.fragment.MineFragment;
import com.galrono.jinhhhcccrrr.view.fragment.OrderFragment;
import com.galrono.jinhhhcccrrr.view.fragment.ShopCarFragment;

public class MainActivity extends BaseViewActivity {

    @BindView(R.id.rl_top)
    RelativeLayout reTop;

    @BindView(R.id.image_back)
    ImageView imBack;

    //首页按钮
    @BindView(R.id.button_home)
    Button btHome;

    //订单按钮
    @BindView(R.id.button_order)
    Button btOrder;

    //购物车按钮
    @BindView(R.id.button_shop_car)
    Button btShopCar;

    //分类按钮
    @BindView(R.id.button_category)
    Button btCategory;

    //我的按钮
    @BindView(R.id.button_mine)
    Button btMine;

    @BindView(R.id.edit_search)
    TextView tvSearch;

    /**
     * index is the tab a click asks for and currentTabIndex is the one showing. Both start at 0,
     * which matches home being shown in initView.
     */
    private int index;
    private int currentTabIndex;

    private Handler handler;

    //启动来源，决定初始显示的tab
    private String fromWhere;

    //首页fragment
    private HomeFragment homeFragment;
    //订单fragment
    private OrderFragment orderFragment;
    //购物车fragment
    private ShopCarFragment shopCarFragment;
    //分类fragment
    private CategoryFragment categoryFragment;
    //我的fragment
    private MineFragment mineFragment;

    /**
     * 用来添加fragment所需
     */
    private Fragment[] fragments;


    /**
     * 用来添加tab对应的View
     */
    private View[] tabButtons;



    private  UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        hideTitleBar();

        // After the activity is recreated the fragment manager has restored the tabs: they are
        // found again by tag, so none is added twice.
        homeFragment = (HomeFragment) findTab("home", new HomeFragment());
        orderFragment = (OrderFragment) findTab("order", new OrderFragment());
        shopCarFragment = (ShopCarFragment) findTab("shopCar", new ShopCarFragment());
        categoryFragment = (CategoryFragment) findTab("category", new CategoryFragment());
        mineFragment = (MineFragment) findTab("mine", new MineFragment());

        // fragments and tabButtons are parallel: position 0 is home, 1 order, 2 cart, 3 category
        // and 4 mine, the same numbers onClick assigns to index.
        fragments = new Fragment[]{homeFragment, orderFragment, shopCarFragment, categoryFragment, mineFragment};

        tabButtons = new View[]{btHome, btOrder, btShopCar, btCategory, btMine};

        // 添加显示第一个fragment
        tabButtons[0].setSelected(true);
        // Each add is skipped when the fragment is already attached, so a restored fragment is not
        // added a second time under the same tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!homeFragment.isAdded()) {
            transaction.add(R.id.fragment_container, homeFragment, "home");
        }
        if (!orderFragment.isAdded()) {
            transaction.add(R.id.fragment_container, orderFragment, "order");
        }
        if (!shopCarFragment.isAdded()) {
            transaction.add(R.id.fragment_container, shopCarFragment, "shopCar");
        }
        if (!categoryFragment.isAdded()) {
            transaction.add(R.id.fragment_container, categoryFragment, "category");
        }
        if (!mineFragment.isAdded()) {
            transaction.add(R.id.fragment_container, mineFragment, "mine");
        }

        transaction.show(homeFragment)
                .hide(orderFragment)
                .hide(shopCarFragment)
                .hide(categoryFragment)
                .hide(mineFragment);
        transaction.commit();
    }

    /**
     * Returns the fragment the manager already holds under this tag, otherwise the fresh instance
     * passed in. The fresh instance is built on every call, even when it is not used.
     */
    private Fragment findTab(String tag, Fragment created) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        return restored != null ? restored : created;
    }

    @Override
    public void initData() {
        fromWhere = getIntent().getStringExtra("from");

        handler = new Handler();
    }

    @Override
    public void initListener() {
        btHome.setOnClickListener(this);
        btOrder.setOnClickListener(this);
        btShopCar.setOnClickListener(this);
        btCategory.setOnClickListener(this);
        btMine.setOnClickListener(this);

        reTop.setOnClickListener(this);
        imBack.setOnClickListener(this);

        // The tab switch is posted for 20 ms later instead of running inline. The "order",
        // "shopCar" and "category" values pick that tab. A null, empty or other value, such as
        // "login", leaves home showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(fromWhere)) {
                    if (fromWhere.equals("order")) {
                        MainActivity.this.onClick(btOrder);
                    } else if (fromWhere.equals("shopCar")) {
                        MainActivity.this.onClick(btShopCar);
                    } else if (fromWhere.equals("category")) {
                        MainActivity.this.onClick(btCategory);
                    }
                }
            }
        }, 20);
    }


    @Override
    public void onClick(View v) {
        // Only the five tab buttons change index. Back, the right-hand image and the search bar
        // leave it as it is, so the fragment check below does nothing for them.
        switch (v.getId()) {
            case R.id.button_category:
                index = 3;
                hideRead();
                setTitleNoBack("分类");
                reTop.setVisibility(View.GONE);

                break;
            case R.id.button_home:
                index = 0;
                hideTitleBar();
                reTop.setVisibility(View.VISIBLE);

                tvSearch.setText("请输入商品关键字");
                break;
            case R.id.button_mine:
                index = 4;
                setTitleNoBack("我的");
                showImageRight(R.mipmap.ic_message, MainActivity.this);
                reTop.setVisibility(View.GONE);

                // The unread-message marker follows getIs_message: 1 shows it and any other value
                // hides it. Signed-out users still get the mine tab, without this check.
                if (isLogin()) {
                    userInfo = getUserInfo();
                    //是否有未读消息
                    if (userInfo.getIs_message() == 1) {
                        showRead();
                    } else {
                        hideRead();
                    }
                }

                break;
            case R.id.button_order:

                // Without a login, index stays unchanged and the login screen opens, so the
                // current tab remains selected.
                if (isLogin()) {
                    index = 1;
                    hideTitleBar();

                    reTop.setVisibility(View.VISIBLE);

                    tvSearch.setText("请输入订单号");
                } else {
                    UISkip.skipToLoginActivity(getActivity());
                }

                break;
            case R.id.button_shop_car:
                if (isLogin()) {
                    hideRead();

                    index = 2;
                    setTitleNoBack("购物车");
                    reTop.setVisibility(View.GONE);

                    // Entering the cart tab sends code 1002 with true to subscribers, the same
                    // code LoginActivity sends after a password login.
                    new EventBusUtil<Boolean>().post(1002, true);
                } else {
                    UISkip.skipToLoginActivity(getActivity());
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_right:
                if (isLogin()) {
                    UISkip.skipToMessageActivity(getActivity());
                }else {
                    UISkip.skipToLoginActivity(getActivity());
                }

                break;
            case R.id.rl_top:
                // The search bar is visible only on home and order. It opens search in "goods"
                // mode or "order" mode depending on which of the two is showing.
                switch (index) {
                    case 0:
                        UISkip.skipToSearchActivity(getActivity(), "goods");
                        break;
                    case 1:
                        UISkip.skipToSearchActivity(getActivity(), "order");
                        break;
                }

                break;
            default:
                break;
        }

        // Example: on home (0), a signed-in user taps order, so index becomes 1. Fragment 0 is
        // hidden and fragment 1 shown, button 0 is deselected and button 1 selected, and
        // currentTabIndex becomes 1.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).hide(fragments[currentTabIndex]).commit();
        }
        // The selection update runs even when the tab did not change, in which case it deselects
        // and then reselects the same button.
        tabButtons[currentTabIndex].setSelected(false);
        tabButtons[index].setSelected(true);
        currentTabIndex = index;

        super.onClick(v);
    }


    /**
     * 首页跳转到类别
     */
    public void skipToGoodsCategory() {
        // Goes through onClick, so the title, search bar, fragment and button selection all change
        // as if the category button had been tapped.
        onClick(btCategory);
    }


}
