package unnamed;

/**
 * 显示的面
 */
public enum DisplaySide {
    /**
     * 两面均显示 单面显示信息 单面显示图标
     */
    BOTH_SIDE,
    INFO_SIDE,
    FLAG_SIDE;

    /**
     * The constants carry no data. Reordering them changes their ordinals.
     */
    private DisplaySide() {
    }
}
