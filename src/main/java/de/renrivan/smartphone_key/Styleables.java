package de.renrivan.smartphone_key;

/**
 * The attribute sets of the app's own widgets, as aapt declares them in R.styleable; each index
 * follows the attribute names' order there.
 */
public final class Styleables {

  /** 0 errorText, 1 errorTitle. */
  public static final int[] Error = R.styleable.Error;

  /** 0 activeDot, 1 dotsCount, 2 nextEnabled, 3 nextVisibility. */
  public static final int[] IntroDots = R.styleable.IntroDots;
}
