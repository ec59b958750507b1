package app.shipping;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    /**
     * The goods model with this value; its colorId is the colour resource that the model's tag is
     * filled with on the goods screens (0 quote, 2 grab, any other accept).
     */
    public static TypeBean getModelBean(String value) {
        TypeBean bean = getDictBean(value, "publishedSourcesModel");
        if (bean != null) {
            bean.colorId = "0".equals(bean.value) ? R.color.goods_model_quote
                    : "2".equals(bean.value) ? R.color.goods_model_grab : R.color.goods_model_accept;
        }
        return bean;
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

    /** An amount of money for a label: two decimals, rounded half up ("1234.50", "0.00"). */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * An amount as the user would type it into an amount field, which reads it back as a number:
     * at most two decimals, no trailing zeros ("1234.5", "0").
     */
    public static String toAmountString(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The note on the frozen part of the wallet, which is not paid out. */
    public static String formatFreeAmount(double amount) {
        return "冻结金额 " + formatAmount(amount) + " 元（不可提现）";
    }

    /** An account number for display: all but its last four characters hidden ("**** 5678"). */
    public static String formatAccount(String account) {
        String text = account == null ? "" : account.replace(" ", "");
        return text.length() <= 4 ? text : "**** " + text.substring(text.length() - 4);
    }
}
