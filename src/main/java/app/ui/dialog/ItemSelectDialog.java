/*
 * Builds a bottom-anchored menu dialog around a list adapter that holds items of any type. setList
 * fills the adapter, and the builder itself receives both the adapter's row taps and the layout's
 * cancel tap. Each tap dismisses the dialog before reporting to the single ItemSelectCallback, and
 * each row shows its item's String.valueOf text.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseListAdapter;

/**
 * A menu from the bottom: tapping an item closes it and reports the item, 取消 closes it and
 * reports the cancel.
 */
public final class ItemSelectDialog {

    private ItemSelectDialog() {
    }

    public static final class ItemSelectDialogBuilder extends BaseDialog.Builder<ItemSelectDialogBuilder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Created once in the constructor; setList only replaces its data.
         */
        private final ItemAdapter mAdapter;
        /**
         * Raw type so onItemClick can hand the adapter's Object item to a callback of any T; the T
         * given to setListener is not matched against the items passed to setList.
         */
        @SuppressWarnings("rawtypes")
        private ItemSelectCallback mListener;

        public ItemSelectDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.item_select_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);

            mAdapter = new ItemAdapter(context);
            // Registering the builder here sends row taps to onItemClick, so onClick never sees
            // them.
            mAdapter.setOnItemClickListener(this);
            RecyclerView listView = findViewById(R.id.rv_item_select_list);
            listView.setAdapter(mAdapter);
            // Only the cancel view is wired by id, so onClick has just this one id to test for.
            setOnClickListener(R.id.tv_item_select_cancel);
        }

        /** The items, shown by their text. */
        public ItemSelectDialogBuilder setList(List<?> data) {
            // Copies the caller's list, so changing that list afterwards does not change the shown
            // items; a null list throws from the ArrayList constructor.
            mAdapter.setData(new ArrayList<>(data));
            return this;
        }

        public ItemSelectDialogBuilder setListener(ItemSelectCallback<?> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_item_select_cancel) {
                // Dismisses before the callback, so the listener always receives a dialog that is
                // already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Any row tap closes the menu; there is no way to pick an item and keep the menu open.
            dismiss();
            if (mListener != null) {
                // Passes the tapped row's position and its item, e.g. for the list ["A", "B", "C"]
                // a tap on the second row gives 1 and "B".
                mListener.onItemClick(getDialog(), position, mAdapter.getItem(position));
            }
        }
    }

    public interface ItemSelectCallback<T> {

        /** The item at position was tapped; the dialog is already dismissed. */
        void onItemClick(BaseDialog dialog, int position, T data);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Holds a list of plain Objects, with one text row per item.
     */
    private static final class ItemAdapter extends BaseListAdapter<Object> {

        ItemAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder();
        }

        /**
         * An inner class so that onBindView can read the enclosing adapter's items.
         */
        private final class ItemHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView mTextView;

            ItemHolder() {
                super(R.layout.dialog_text_item);
                mTextView = findViewById(R.id.tv_dialog_item_text);
            }

            @Override
            public void onBindView(int position) {
                // String.valueOf shows a null item as "null" instead of throwing.
                mTextView.setText(String.valueOf(getItem(position)));
            }
        }
    }
}
