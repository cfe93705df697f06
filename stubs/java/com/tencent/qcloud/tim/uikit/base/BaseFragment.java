// Stand-in for TUIKit: the base of TUIKit's fragments.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
