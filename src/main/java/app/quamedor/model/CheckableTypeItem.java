/*
 * Holds a numeric type code with its display name and a mutable checked flag.
 */
package app.quamedor.model;

/**
 * 可选择的类型项目
 */
public class CheckableTypeItem {
    public int type;
    public String typeName;

    public boolean isChecked;
    public CheckableTypeItem( int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }
}
