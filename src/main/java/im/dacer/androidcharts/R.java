package im.dacer.androidcharts;

public final class R {
  public static final class drawable {
    public static final int popup_blue = 2131165328;
    
    public static final int popup_green = 2131165329;
    
    public static final int popup_red = 2131165330;
    
    public static final int popup_white = 2131165331;
  }
}
