package app.core;

/**
 * Each value is decoded once, when the class is loaded, through AutoNaviHelper.decode.
 */
public final class StringConstants {
    public static String textOne = AutoNaviHelper.decode("5oKo55qE5Lya5ZGY5bey6L+H5pyf");
    public static String textTwo = AutoNaviHelper.decode("5oKo6L+Y5rKh5pyJ55m75b2V");
    public static String textThree = AutoNaviHelper.decode("Y29tLmF1dG9uYXZpLnBsdXMuY2xvc2VtYXA=");
    public static String textFour = AutoNaviHelper.decode("Y2FyX21vZGU=");
    public static String textFive = AutoNaviHelper.decode("YnJpZ2h0bmVzc19tb2Rl");
    /**
     * Plain toast text (not hidden) for a settings entry that needs a logged-in account.
     */
    public static String noAccessTip = "请先登录账号后再使用该功能";
}
