/*
 * Empty subclass of the support-library Fragment that adds no behavior.
 */
package com.zallenia.reee.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
