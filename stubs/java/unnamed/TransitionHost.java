package unnamed;

/**
 * Part of the replacement for the support library's transition port (not part of this
 * build): the transition an implementation works for.
 */
interface TransitionHost {
}
