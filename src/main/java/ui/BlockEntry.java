/*
 * Equality and hash use the label and the number but not the checked flag, so a list can find a
 * row whatever its check state.
 */
package ui;

/**
 * One row of a number list: the label shown (a contact name or the number itself), the number,
 * and whether the row is checked.
 */
public class BlockEntry {
    private final String name;
    private final String number;
    /**
     * Starts false and changes only through setChecked, which ContactAdapter calls from the row's
     * check box.
     */
    private boolean checked;

    public BlockEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlockEntry)) {
            return false;
        }
        BlockEntry other = (BlockEntry) o;
        // Objects.equals lets two null labels match, so (null, "5550100") equals (null,
        // "5550100").
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, number);
    }
}
