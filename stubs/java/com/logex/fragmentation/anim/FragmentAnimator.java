/* Stand-in for the com.logex fragmentation library: the transition type an activity names in createFragmentAnimator(); fragment changes are not animated here, so a drawn frame always shows the top fragment in place. */
package com.logex.fragmentation.anim;

public class FragmentAnimator {
}
