package com.evlelio.utilitylib.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's pages, a support Fragment.
 */
public class BaseFragment extends Fragment {
}
