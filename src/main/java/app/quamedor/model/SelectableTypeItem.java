/*
 * Pairs a type code and display name with a checked flag that starts false.
 */
package app.quamedor.model;

/**
 * 可选择的类型项目
 */
public class SelectableTypeItem {
    public int type;
    public String typeName;

    public boolean isChecked = false;
    public SelectableTypeItem(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}
