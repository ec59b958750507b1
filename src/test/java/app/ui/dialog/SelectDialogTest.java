/*
 * Each test shows a choice dialog on a fresh activity, clicks its rows and buttons, and checks the
 * listener's reports and that the dialog closed. Rows of a RecyclerView only exist once it is
 * measured and laid out. laidOut does that by hand before clickItem and rowText look up a row's
 * view holder by adapter position. The port picker reads its three levels from the JSON stored in
 * the default MMKV under port_list. Each level's list fills once a row of the level above is
 * clicked.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The choice dialogs: item menu, single/multi select and the three-level port picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {

    /** What the splash screen stores under "port_list": provinces, their cities, their ports. */
    private static final String PORT_LIST = "[" +
            "{\"name\":\"江苏省\",\"city_list\":[{\"name\":\"南京市\",\"port_list\":[{\"port_name\":\"南京港\",\"port_id\":\"1\"}]}]}," +
            "{\"name\":\"浙江省\",\"city_list\":[" +
            "{\"name\":\"杭州市\",\"port_list\":[{\"port_name\":\"杭州港\",\"port_id\":\"2\"}]}," +
            "{\"name\":\"宁波市\",\"port_list\":[{\"port_name\":\"镇海港\",\"port_id\":\"3\"},{\"port_name\":\"北仑港\",\"port_id\":\"4\"}]}]}]";

    private AppCompatActivity host;
    /**
     * Listener calls in order, shared across the dialogs of one test.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Lays the list out as its window would, so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Pending main-looper work runs first, so changes from the last click are in place before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // Width is exactly 1080 and height at most 1920, so the list takes the height of its rows.
        // The short lists here fit, so each row gets a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private static void clickItem(RecyclerView list, int position) {
        // A null holder means the row was not laid out, and the assert names the missing position.
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        // Idling afterwards runs what the click left pending on the main looper before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text shown in the row at position, after laying the list out.
     */
    private static String rowText(RecyclerView list, int position) {
        TextView text = laidOut(list).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_dialog_item_text);
        return text.getText().toString();
    }

    private static BaseDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void itemSelectReportsTheTappedItemAndItsCancelButtonCallsOnCancel() {
        ItemSelectDialog.ItemSelectCallback<String> listener = new ItemSelectDialog.ItemSelectCallback<String>() {
            @Override
            public void onItemClick(BaseDialog dialog, int position, String data) {
                // Position comes before the item, so tapping row 1 adds 1 and then 查看照片.
                calls.add(position);
                calls.add(data);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        new ItemSelectDialog.ItemSelectDialogBuilder(host)
                .setList(Arrays.asList("拍照选择", "查看照片"))
                .setListener(listener)
                .show();
        BaseDialog dialog = shownDialog();
        // Tapping a row reports it and closes the dialog without any confirm.
        clickItem(dialog.findViewById(R.id.rv_item_select_list), 1);
        assertEquals(Arrays.asList(1, "查看照片"), calls);
        assertFalse(dialog.isShowing());

        // Cleared so that the second dialog's cancel is checked on its own.
        calls.clear();
        new ItemSelectDialog.ItemSelectDialogBuilder(host).setList(Arrays.asList("拍照", "查看", "删减")).setListener(listener).show();
        dialog = shownDialog();
        dialog.findViewById(R.id.tv_item_select_cancel).performClick();
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleSelectStartsOnTheGivenOptionAndReportsTheOneTickedOnConfirm() {
        // Each confirm adds one map from ticked position to option text.
        List<HashMap<Integer, String>> results = new ArrayList<>();
        MultiSelectDialog.OptionCallback<String> listener = new MultiSelectDialog.OptionCallback<String>() {
            @Override
            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                results.add(data);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        new MultiSelectDialog.OptionDialogBuilder(host)
                .setTitle("请选择货物破损程度")
                .setList("完整", "轻微破损")
                .setSingleSelect()
                .setSelect(0)
                .setListener(listener)
                .show();
        BaseDialog dialog = shownDialog();
        assertEquals("请选择货物破损程度", ((TextView) dialog.findViewById(R.id.tv_multi_select_title)).getText().toString());
        // Row 0 starts ticked. In single-select mode, ticking row 1 leaves only row 1, so the map
        // is {1=轻微破损}.
        clickItem(dialog.findViewById(R.id.rv_multi_select_list), 1);
        dialog.findViewById(R.id.tv_multi_select_confirm).performClick();
        HashMap<Integer, String> expected = new HashMap<>();
        expected.put(1, "轻微破损");
        assertEquals(Arrays.asList(expected), results);
        assertFalse(dialog.isShowing());

        // Cancelling this second dialog calls onCancel and adds nothing to results, which stays at
        // one map.
        new MultiSelectDialog.OptionDialogBuilder(host).setList("完整", "轻微破损").setListener(listener).show();
        dialog = shownDialog();
        dialog.findViewById(R.id.tv_multi_select_cancel).performClick();
        assertEquals(Arrays.asList("cancel"), calls);
        assertEquals(1, results.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void multiSelectReportsEveryTickedOption() {
        List<HashMap<Integer, String>> results = new ArrayList<>();
        // Without setSingleSelect several rows can be ticked, and row 0 starts ticked.
        new MultiSelectDialog.OptionDialogBuilder(host)
                .setList("甲", "乙", "丙")
                .setSelect(0)
                .setListener((MultiSelectDialog.OptionCallback<String>) (dialog, data) -> results.add(data))
                .show();
        BaseDialog dialog = shownDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_multi_select_list);
        // The clicks tick row 2, untick the pre-ticked row 0 and tick row 1, leaving {1=乙, 2=丙}.
        clickItem(list, 2);
        clickItem(list, 0);
        clickItem(list, 1);
        dialog.findViewById(R.id.tv_multi_select_confirm).performClick();
        HashMap<Integer, String> expected = new HashMap<>();
        expected.put(1, "乙");
        expected.put(2, "丙");
        // HashMap equality ignores the order in which the rows were ticked.
        assertEquals(Arrays.asList(expected), results);
    }

    @Test
    public void areaPickerWalksProvinceCityPortFromTheStoredPortList() {
        // The port list the dialog reads, stored under port_list before the dialog is shown.
        MMKV.defaultMMKV().encode("port_list", PORT_LIST);
        new AreaPickerDialog.Builder(host)
                .setTitle("请选择起运港")
                .setListener((dialog, province, city, area) -> calls.addAll(Arrays.asList(province, city, area)))
                .show();
        BaseDialog dialog = shownDialog();
        assertEquals("请选择起运港", ((TextView) dialog.findViewById(R.id.tv_area_picker_title)).getText().toString());
        // Without setShowClear(true) there is no clear button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_area_picker_clear).getVisibility());

        RecyclerView provinces = dialog.findViewById(R.id.rv_area_picker_province);
        RecyclerView cities = dialog.findViewById(R.id.rv_area_picker_city);
        RecyclerView ports = dialog.findViewById(R.id.rv_area_picker_port);
        // Two provinces come from the stored list. The city list stays empty until a province is
        // clicked.
        assertEquals(2, provinces.getAdapter().getItemCount());
        assertEquals(0, cities.getAdapter().getItemCount());

        // Clicking 浙江省 fills the city list with its two cities, 杭州市 and 宁波市.
        clickItem(provinces, 1);
        assertEquals(2, cities.getAdapter().getItemCount());
        assertEquals("宁波市", rowText(cities, 1));
        // Clicking 宁波市 fills the port list with 镇海港 and 北仑港.
        clickItem(cities, 1);
        assertEquals(2, ports.getAdapter().getItemCount());
        assertEquals("北仑港", rowText(ports, 1));
        // Choosing a province and a city reports nothing yet.
        assertTrue(calls.isEmpty());

        // Only the port click reports the three names and closes the dialog.
        clickItem(ports, 1);
        assertEquals(Arrays.asList("浙江省", "宁波市", "北仑港"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void areaPickerClearAndCancelButtonsCallOnClearAndOnCancel() {
        MMKV.defaultMMKV().encode("port_list", PORT_LIST);
        AreaPickerDialog.OnListener listener = new AreaPickerDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, String province, String city, String area) {
                calls.add(area);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }

            @Override
            public void onClear(BaseDialog dialog) {
                calls.add("clear");
            }
        };
        // setShowClear(true) makes the clear button visible. Clicking it calls onClear and closes
        // the dialog.
        new AreaPickerDialog.Builder(host).setTitle("请选择目的港").setShowClear(true).setListener(listener).show();
        BaseDialog dialog = shownDialog();
        View clear = dialog.findViewById(R.id.tv_area_picker_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(Arrays.asList("clear"), calls);
        assertFalse(dialog.isShowing());

        // Built without a title or setShowClear, and its cancel button calls onCancel.
        new AreaPickerDialog.Builder(host).setListener(listener).show();
        BaseDialog second = shownDialog();
        second.findViewById(R.id.tv_area_picker_cancel).performClick();
        assertEquals(Arrays.asList("clear", "cancel"), calls);
        assertFalse(second.isShowing());
    }

    @Test
    public void areaPickerSaysSoWhenNoPortListIsStoredYet() {
        // This test stores no port_list before showing the picker.
        new AreaPickerDialog.Builder(host).setListener((dialog, province, city, area) -> calls.add(area)).show();
        BaseDialog dialog = shownDialog();
        // Without a port list the dialog shows this toast and an empty province list.
        assertEquals("暂无港口数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.rv_area_picker_province)).getAdapter().getItemCount());
    }
}
