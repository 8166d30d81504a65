/*
 * Empty support-library Fragment with no views or logic yet.
 */
package com.galrono.jinhhhcccrrr.view.fragment;

import android.support.v4.app.Fragment;

public class MineFragment extends Fragment {
}
