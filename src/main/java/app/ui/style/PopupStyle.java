/*
 * An empty class that declares no fields, methods or styling state.
 */
package app.ui.style;

public class PopupStyle {
}
