/*
 * Shows a list of items in a popup and reports which one the user taps. The builder creates a
 * RecyclerView as the popup content and backs it with an adapter that renders each item as a plain
 * TextView showing its toString. It also styles the list background. The builder itself is the
 * adapter's click listener: a tap optionally dismisses the popup, then passes the popup, position
 * and item to the select listener. Items can be supplied as a list, as string resource ids or as
 * strings.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;
import app.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 列表弹窗
 */
public final class ListPopup {

    public interface OnSelectListener<T> {

        /**
         * 选择列表中的位置回调
         */
        void onSelect(BasePopupWindow dialog, int position, T data);
    }

    public static final class ListAdapter extends BaseListAdapter<Object> {

        private ListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses the same text holder.
            return new ItemHolder();
        }

        public final class ItemHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView textView;

            public ItemHolder() {
                // The row view is a bare TextView created in code rather than inflated from a
                // layout.
                super(new TextView(ListAdapter.this.getContext()));

                textView = (TextView) getItemView();
                textView.setTextColor(getColor(R.color.black50));
                textView.setTextSize(16f);
            }

            @Override
            public void onBindView(int position) {
                textView.setText(getItem(position).toString());
                // Padding is 12dp at start and end and 10dp at the bottom, while the top gets 12dp
                // only on the first row, so the list has a single top gap; every row after
                // position 0 gets 0 top padding.
                textView.setPaddingRelative((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, position == 0 ? 12 : 0, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }
        }
    }

    public static final class ListPopupBuilder extends BasePopupWindow.Builder<ListPopup.ListPopupBuilder>
            implements BaseAdapter.OnItemClickListener {

        /** 列表适配器 */
        private  final ListAdapter adapter;
        /**是否自动关闭对话框*/
        private boolean autoDismiss = true;
        /**监听器*/
        private  OnSelectListener listener;

        public ListPopupBuilder(Context context) {
            super(context);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(recyclerView);

            adapter = new ListAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            app.shipping.PopupBackground.Builder autoPlacePopup = new app.shipping.PopupBackground.Builder(context);
            autoPlacePopup.setOrientation(Gravity.TOP)
                    .setGravity(Gravity.CENTER)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                    .setColor(Color.WHITE)
                    .apply(recyclerView);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Dismissal happens before the listener runs, so with autoDismiss on, the popup is
            // already closing when onSelect is called.
            if (autoDismiss) {
                dismiss();
            }

            if (listener == null) {
                return;
            }

            // listener is a raw type, so the item reaches it untyped, as the adapter's Object.
            listener.onSelect(getPopupWindow(), position, adapter.getItem(position));
        }

        /**
         * 是否自动关闭弹窗
         */
        public ListPopupBuilder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        @Override
        public ListPopupBuilder setGravity(int gravity) {
            // Only CENTER_VERTICAL and CENTER switch to the scale animation; any other gravity
            // leaves the current anim style unchanged.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(com.hjq.base.action.AnimAction.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        /**
         * 设置数据
         */
        public ListPopupBuilder setItems(List data) {
            adapter.setData(data);
            return this;
        }

        /**
         * 设置数据
         */
        public ListPopupBuilder setItemIds(int... ids) {
            // Each string resource id is resolved now, so for example two ids give a two-item list
            // of their texts.
            List data = new ArrayList<>(ids.length);
            for (int id : ids) {
                data.add(getString(id));
            }
            return setItems(data);
        }

        /**
         * 设置数据
         */
        public ListPopupBuilder setItemTexts(String... data) {
            // Arrays.asList gives a fixed-size list backed by the passed array.
            return setItems(Arrays.asList(data));
        }

        /**
         * 设置监听器
         */
        public ListPopupBuilder setOnSelectListener(OnSelectListener listener) {
            // With null set, a tap only dismisses the popup, and only when autoDismiss is on.
            this.listener = listener;
            return this;
        }
    }
}
