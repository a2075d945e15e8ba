/*
 * Maps wheel index 1 to 4 to FL, FR, BL, BR, the same labels RouteBBridge broadcasts; any other
 * index throws NullPointerException.
 */
package app.tpms.bridge;

public final class PositionLabels {
    // 轮胎位置编号 1~4 对应的标签
    public static String positionLabel(int index) {
        switch (index) {
            case 1: return "FL";
            case 2: return "FR";
            case 3: return "BL";
            case 4: return "BR";
            default: throw null;
        }
    }

}
