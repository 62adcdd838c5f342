package hg;

public class BindingIds {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int clickHandler = 2;

  public static final int clickListener = 3;

  public static final int counter = 4;

  public static final int data = 5;

  public static final int handler = 6;

  public static final int isModeStart = 7;

  public static final int item = 8;

  public static final int listener = 9;

  public static final int longClickListener = 10;

  public static final int popupShowing = 11;

  public static final int rank = 12;

  public static final int showEmoji = 13;

  public static final int showEmpty = 14;

  public static final int showLoading = 15;

  public static final int showOpen = 16;

  public static final int showRedEnvelope = 17;

  public static final int showTitle = 18;

  public static final int submitListener = 19;

  public static final int userInfo = 20;
}
