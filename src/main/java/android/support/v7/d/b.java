/*
 * Names each attribute of the RecyclerView array by its index, so a lookup reads
 * RecyclerView[RecyclerView_spanCount] instead of a bare position.
 */
package android.support.v7.d;

public final class b {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    /**
     * reverseLayout is index 3 and spanCount index 2, so the constants are not declared in index
     * order.
     */
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * The constants above are positions in this array, so reordering it breaks every lookup.
     */
    public static final int[] RecyclerView = new int[]{16842948, 2130772187, 2130772188, 2130772189, 2130772190};
}
