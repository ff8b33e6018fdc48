/* Stand-in for the com.logex fragmentation library: the horizontal transition type (see FragmentAnimator). */
package com.logex.fragmentation.anim;

/**
 * This holds no slide animations, unlike the library's horizontal animator.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
