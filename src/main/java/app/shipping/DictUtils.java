package app.shipping;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.http.response.TypeBean;

import java.util.List;

/**
 * Looks values up in the dictionaries that the splash screen stores in MMKV, each as a JSON list
 * of TypeBean under its dictionary name; checks and formats what the account screens enter.
 */
public final class DictUtils {

    private DictUtils() {
    }

    /** The entry of the named dictionary with this value, or null. */
    public static TypeBean getDictBean(String value, String type) {
        String json = MMKV.defaultMMKV().decodeString(type);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<TypeBean> beans = JSON.parseArray(json, TypeBean.class);
        for (TypeBean bean : beans) {
            if (bean.value != null && bean.value.equals(value)) {
                return bean;
            }
        }
        return null;
    }

    /** The goods model with this value. */
    public static TypeBean getModelBean(String value) {
        return getDictBean(value, "publishedSourcesModel");
    }

    /** The label of the entry with this value, or "" when there is none. */
    public static String getTypeText(String value, String type) {
        TypeBean bean = getDictBean(value, type);
        return bean == null || bean.text == null ? "" : bean.text;
    }

    /** A login password: 6 to 20 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d).{6,20}$");
    }

    /** A wallet password: six digits. */
    public static boolean isValidWalletPassword(String password) {
        return password != null && password.matches("^\\d{6}$");
    }

    public static boolean isInvalidEmail(String email) {
        return email == null || !email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
