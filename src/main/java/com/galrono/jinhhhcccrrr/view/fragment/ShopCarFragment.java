/*
 * Empty support-library Fragment that only inherits base Fragment behaviour.
 */
package com.galrono.jinhhhcccrrr.view.fragment;

import android.support.v4.app.Fragment;

public class ShopCarFragment extends Fragment {
}
