package com.zallenia.reee.fragment;

import android.support.v4.app.Fragment;

/**
 * Empty base class that adds nothing to the support Fragment.
 */
public class BaseFragment extends Fragment {
}
