/*
 * Static helpers that turn stored photo-name strings into display data and read a few device and
 * time values. A photo list travels as one string with names joined by ";". joinPhotoNames builds
 * that string and the split helpers take it apart. The URL builders add the base stored under
 * "photo_url" in the default MMKV store, so that key must be written before they run.
 */
package app.location;

import android.content.Context;
import android.location.LocationManager;

import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tencent.mmkv.MMKV;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class PhotoUtils {
    private PhotoUtils() {

    }

    /**
     * Joins each bean's photo URL with ";" between them and none at the end, so a, b, c give
     * "a;b;c"; a null or empty list gives an empty string.
     */
    public static String joinPhotoNames(List<PhotoBean> photoBeans) {
        StringBuilder photoStr = new StringBuilder("");
        if (photoBeans != null && photoBeans.size() > 0) {
            for (int i = 0; i < photoBeans.size(); i++) {
                if (i == photoBeans.size() - 1) {
                    photoStr.append(photoBeans.get(i).getPhotoUrl());
                } else {
                    photoStr.append(photoBeans.get(i).getPhotoUrl());
                    photoStr.append(";");
                }
            }
        }
        return photoStr.toString();
    }

    /**
     * 0 开始时间
     * 1 结束时间
     */
    public static List<String> parsePhotoTimes(String fileName) {
        List<String> strings = new ArrayList<>();
        if (StringUtils.isNotEmpty(fileName)) {
            // The name must hold at least three "_" parts; the second and third are converted from
            // the dashed timestamp form to the display pattern.
            String[] parts = StringUtils.split(fileName, "_");
            String isoStartTime = DateUtils.parseString(parts[1], "yyyy-MM-dd-HH-mm-ss", "yyyy年M月d日 HH:mm:ss");
            String isoEndTime = DateUtils.parseString(parts[2], "yyyy-MM-dd-HH-mm-ss", "yyyy年M月d日 HH:mm:ss");
            strings.add(isoStartTime);
            strings.add(isoEndTime);
            return strings;
        } else {
            return null;
        }
    }


    /**
     * Below 1024 the count gets a "B" suffix and larger sizes return a bare number; for example
     * 2048 gives "2", and 3 MB builds "3.0", which the ".0" strip turns into "3".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }
        long kilobytes = size / 1024;
        if (kilobytes < 1024) {
            return StringUtils.replaceAll(String.valueOf(kilobytes) , "\\.0" , "");
        }
        long megabytes = kilobytes / 1024;
        long hundredths;
        if (megabytes < 1024) {
            hundredths = megabytes * 100;
        } else {
            // From 1024 megabytes up, the value is rescaled to gigabytes in hundredths, so 2048 MB
            // gives 200 and then "2".
            hundredths = megabytes * 100 / 1024;
        }
        return StringUtils.replaceAll(String.valueOf(hundredths / 100) + "." + String.valueOf(hundredths % 100), "\\.0", "");
    }


    public static String fullPhotoUrl(String fileName) {
        // A value that already starts with "http" is returned as a full URL; anything else is read
        // as a stored name list.
        if (StringUtils.isStartsWith(fileName, "http")) {
            return fileName;
        }
        return buildPhotoUrl(fileName, ";");
    }

    public static String buildPhotoUrl(String fileName, String semicolon) {
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }
        // Only the first segment is used, so "a;b" with ";" builds the URL for a alone.
        final String[] parts = StringUtils.split(fileName, semicolon);
        final String firstPart = parts[0];
        final String photoHead = MMKV.defaultMMKV().decodeString("photo_url");
        return photoHead + firstPart;
    }

    public static String firstSegment(String fileName, String semicolon) {
        final String[] parts = StringUtils.split(fileName, semicolon);
        final String firstPart = parts[0];
       return firstPart;
    }

    public static List<String> photoUrls(String fileName) {
        final MMKV mmkv = MMKV.defaultMMKV();
        final String[] parts = StringUtils.split(fileName, ";");
        List<String> collect = new ArrayList<>();
        for (String filePart : parts) {
            // Unlike buildPhotoUrl, every segment gets the stored prefix, giving one URL per photo
            // in the original order.
            final String url = mmkv.decodeString("photo_url") +  filePart;
            collect.add(url);
        }
        return collect;
    }

    public static List<String> toPhotoList(String fileName) {
        return new ArrayList<>(Arrays.asList(StringUtils.split(fileName, ";")));
    }

    public static int countPhotos(String fileName) {
        return StringUtils.split(fileName, ";").length;
    }


    public static int countParts(String fileName, String semicolon) {
        return StringUtils.split(fileName, semicolon).length;
    }

    public static boolean isLocationEnabled(final Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on counts as enabled.
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    /**
     * Parses an ISO time string, shifts it by eight hours and formats it with the given pattern.
     */
    public static String formatIsoTime(String isoStr, String pattern) {
        // The "T" becomes a space and a trailing "Z" is dropped so the text fits the plain
        // pattern. Calendar.add then carries over into the date, so 20:00 becomes 04:00 the next
        // day.
        isoStr = StringUtils.clearEndsWith(isoStr.replace('T', ' '), "Z");
        Date aa = DateUtils.parseDate(isoStr, "yyyy-MM-dd HH:mm:ss");
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(aa);
        calendar.add(Calendar.HOUR_OF_DAY, 8);
        String bb = DateUtils.formatDate(calendar.getTime(), pattern);
        return bb;
    }

    public static Date utcToLocalDate(String utcTime) {
        // The text is read as UTC, then printed in the device's default zone and parsed back with
        // that same formatter.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormater.setTimeZone(TimeZone.getDefault());
        final String localTimeStr = localFormater.format(gpsUTCDate.getTime());
        Date localDate = null;
        try {
            localDate = localFormater.parse(localTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDate;
    }

    public static double toKilobytes(double byteNum) {
        // Divides by 1024, so 2048 bytes give 2.0.
        return byteNum / 1024f;
    }

    public static String photoStatusText(int isComplet) {
        // Zero maps to one label and any other value to the other.
        if (isComplet == 0) {
            return "完整";
        } else {
            return "轻微破损";
        }
    }
}
