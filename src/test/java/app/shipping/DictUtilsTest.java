/*
 * Saves two dictionaries into the default MMKV as JSON lists of TypeBean, then checks DictUtils
 * lookups by value within a named dictionary. A known value gives its label. An unknown value
 * gives an empty string from getTypeText, and an unknown dictionary gives null from getDictBean.
 */
package app.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.http.response.TypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictUtilsTest {

    @Test
    public void findsTheLabelByValueInTheNamedDictionary() {
        // Stored as the splash screen stores each dictionary: a JSON list under its name.
        MMKV.defaultMMKV().encode("shipClass", JSON.toJSONString(Arrays.asList(
                new TypeBean("散货船", "1"), new TypeBean("集装箱船", "2"))));
        MMKV.defaultMMKV().encode("yesOrNo", JSON.toJSONString(Arrays.asList(
                new TypeBean("是", "1"), new TypeBean("否", "0"))));

        assertEquals("集装箱船", DictUtils.getTypeText("2", "shipClass"));
        // getDictBean returns the whole TypeBean, whose text field holds the label.
        assertEquals("是", DictUtils.getDictBean("1", "yesOrNo").text);
        assertEquals("", DictUtils.getTypeText("9", "shipClass"));
        assertNull(DictUtils.getDictBean("1", "publishedSourcesModel"));
    }
}
