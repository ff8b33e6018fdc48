/* Stand-in for the com.logex fragmentation library: told by BaseActivity when a fragment comes to the top of its stack. */
package com.logex.fragmentation.helper;

import com.logex.fragmentation.BaseFragment;

public class FragmentLifecycleCallbacks {

    public void onEnterAnimationEnd(BaseFragment topFragment) {
    }
}
