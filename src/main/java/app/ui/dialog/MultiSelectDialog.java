/*
 * Builds a bottom-anchored checklist dialog whose SelectAdapter keeps the ticked positions in a
 * sorted set, apart from the items themselves. Row taps reach the builder as the adapter's click
 * listener and flip that set, and setSelect seeds it before showing. 确定 turns the in-range
 * positions into a position-to-item map, dismisses the dialog and reports the map. 取消 dismisses
 * and reports the cancel. Every change redraws the whole list so the check boxes follow the set.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tordatro.fingershipowner.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import app.base.BaseListAdapter;

/**
 * A checklist from the bottom: tapping a row ticks or unticks it (in single-select mode it moves
 * the one tick there), 确定 closes it and reports the ticked items by position.
 */
public final class MultiSelectDialog {

    private MultiSelectDialog() {
    }

    public static final class OptionDialogBuilder extends BaseDialog.Builder<OptionDialogBuilder>
            implements BaseAdapter.OnItemClickListener {

        private final TextView mTitleView;
        private final SelectAdapter mAdapter;
        /**
         * Raw type so the Object items can be handed to a callback of any T without a cast at each
         * call.
         */
        @SuppressWarnings("rawtypes")
        private OptionCallback mListener;

        public OptionDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.multi_select_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_multi_select_title);
            mAdapter = new SelectAdapter(context);
            mAdapter.setOnItemClickListener(this);
            RecyclerView listView = findViewById(R.id.rv_multi_select_list);
            listView.setAdapter(mAdapter);
            // Both buttons are wired by id, and onClick tells them apart by id.
            setOnClickListener(R.id.tv_multi_select_cancel, R.id.tv_multi_select_confirm);
        }

        public OptionDialogBuilder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /** The options, shown by their text. */
        public OptionDialogBuilder setList(Object... data) {
            // Ticks are stored as positions, not items, so replacing the list keeps the ticks on
            // the same positions.
            mAdapter.setData(new ArrayList<>(Arrays.asList(data)));
            return this;
        }

        /** At most one option is ticked at a time. */
        public OptionDialogBuilder setSingleSelect() {
            // Only changes how later ticks are applied, so ticks made before this call stay; call
            // it before setSelect to start with a single tick.
            mAdapter.mSingleSelect = true;
            return this;
        }

        /** Ticks these positions to start with. */
        public OptionDialogBuilder setSelect(int... positions) {
            for (int position : positions) {
                // In single-select mode each position clears the set first, so setSelect(1, 3)
                // leaves only 3 ticked, while multi-select keeps both; positions are not checked
                // against the list here.
                if (mAdapter.mSingleSelect) {
                    mAdapter.mSelected.clear();
                }
                mAdapter.mSelected.add(position);
            }
            // Redraws the rows so the seeded ticks show.
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public OptionDialogBuilder setListener(OptionCallback<?> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Taps only change the ticks; the dialog stays open until one of the buttons is
            // tapped.
            mAdapter.toggle(position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_multi_select_confirm) {
                // Keys are positions; since a HashMap is used, iterating the map does not promise
                // the sorted order of mSelected.
                HashMap<Integer, Object> selected = new HashMap<>();
                for (int position : mAdapter.mSelected) {
                    // Drops ticked positions outside the list, e.g. ticks {0, 5} over three
                    // options report only position 0.
                    if (position >= 0 && position < mAdapter.getCount()) {
                        selected.put(position, mAdapter.getItem(position));
                    }
                }
                // Dismisses before the callback, as the interface comment promises; an empty map
                // is reported when nothing is ticked.
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), selected);
                }
            } else if (id == R.id.tv_multi_select_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OptionCallback<T> {

        /** 确定 was tapped: the ticked options by position; the dialog is already dismissed. */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /** 取消 was tapped. */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Draws each option with a check box whose state comes from mSelected alone.
     */
    private static final class SelectAdapter extends BaseListAdapter<Object> {

        /**
         * A TreeSet keeps positions ascending and unique, so ticking the same position twice
         * leaves one entry.
         */
        private final Set<Integer> mSelected = new TreeSet<>();
        /**
         * Set by setSingleSelect and read by both toggle and setSelect; false, the default, allows
         * several ticks.
         */
        private boolean mSingleSelect;

        SelectAdapter(Context context) {
            super(context);
        }

        void toggle(int position) {
            // In single-select mode a tap always ends with exactly that row ticked, even if it was
            // already ticked, so the one tick can be moved but not removed.
            if (mSingleSelect) {
                mSelected.clear();
                mSelected.add(position);
            } else if (!mSelected.remove(position)) {
                mSelected.add(position);
            }
            // Redraws the whole list, because in single-select mode the row that loses its tick
            // changes as well.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SelectHolder();
        }

        /**
         * An inner class so the holder can read the adapter's mSelected.
         */
        private final class SelectHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView mTextView;
            private final CheckBox mCheckBox;

            SelectHolder() {
                super(R.layout.multi_select_item);
                mTextView = findViewById(R.id.tv_multi_select_text);
                mCheckBox = findViewById(R.id.cb_multi_select_check);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(String.valueOf(getItem(position)));
                // Sets the box from the set on every bind, so a recycled row never keeps an old
                // tick.
                mCheckBox.setChecked(mSelected.contains(position));
            }
        }
    }
}
