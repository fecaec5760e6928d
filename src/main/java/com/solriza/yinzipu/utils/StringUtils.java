/*
 * String helpers for emptiness and JSON checks, icon names, number and money formatting,
 * HTML-styled text and date strings. Number formatters group thousands with DecimalFormat("#,###")
 * and build the fraction separately. splitAmount chooses yuan or ten-thousand units through
 * formatInteger and formatDecimal. The HTML builders insert their arguments as raw markup and
 * return Html.fromHtml output. Date helpers strip a /Date(ms+0800)/ wrapper, format the
 * millisecond value, and return the input when parsing fails.
 */
package com.solriza.yinzipu.utils;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 增强的字符串处理类
 */
public class StringUtils {
    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotEmpty(String str) {
        // True for any non-null string of length one or more; whitespace alone counts as content.
        if (str != null && str.length() > 0 && !str.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断对象是否为json对象
     *
     * @param json json字符串
     */
    public static boolean isJson(String json) {
        boolean isJson = false;
        if (StringUtils.isNotEmpty(json)) {
            try {
                // Only text whose ends match {} or [] is parsed, so a bare value such as 42 gives
                // false; a parse error also gives false.
                if ((json.startsWith("{") && json.endsWith("}")
                        || (json.startsWith("[") && json.endsWith("]")))) {
                    JsonParser parser = new JsonParser();
                    parser.parse(json);
                    isJson = true;
                }
            } catch (JsonParseException e) {
            }
        }
        return isJson;
    }

    /**
     * 根据type获取图标名称
     */
    public static String getIconName(int type) {
        String iconName = "";
        // Any type outside 1 to 5 returns the empty string.
        switch (type) {
            case 1:
                iconName = "icon_che";
                break;
            case 2:
                iconName = "icon_piao";
                break;
            case 3:
                iconName = "icon_shang";
                break;
            case 4:
                iconName = "icon_fang";
                break;
            case 5:
                iconName = "icon_current";
                break;
        }
        return iconName;
    }

    /**
     * 将浮点数转为两位小数的百分数
     */
    public static String formatPercent(float value) {
        // Formatted in the default locale: 7.5 gives 7.50%, and some locales print a comma as the
        // separator.
        return String.format("%.2f", value) + "%";
    }

    /**
     * 将浮点数转为两位小数
     */
    public static String formatTwoDecimals(float value) {
        return String.format("%.2f", value);
    }

    /**
     * 将浮点数转为数字且带单位(单位为万元)
     */
    public static String formatTenThousand(float value) {
        // Removes only a trailing .0: 5.0 gives 5万元 and 5.5 stays 5.5万元; values of 10^7 and above
        // print in E form, as in 1.0E7万元.
        return String.valueOf(value).replaceAll("\\.0$", "") + "万元";
    }


    /**
     * 创建html颜色文本
     *
     * @param prefix 前缀
     * @param text   内容
     * @param color  颜色
     */
    public static Spanned buildColorHtml(String prefix, String text, String color) {
        StringBuffer sb = new StringBuffer();
        // Two non-breaking spaces sit between prefix and coloured text; color is inserted without
        // quotes, as in #ff0000.
        sb.append(prefix).append("&nbsp&nbsp").
                append("<font color=").append(color).append(">").
                append(text).
                append("</font>");
        return Html.fromHtml(sb.toString());
    }


    /**
     * @param indent  是否首行缩进
     */
    public static Spanned buildIndentedColorHtml(String prefix, String content, String color, boolean indent) {
        StringBuffer sb = new StringBuffer();
        if (indent) {
            sb.append(prefix).append("&nbsp&nbsp&nbsp&nbsp")
                    .append("<font color=").append(color).append(">").append(content).append("</font>");
        } else {
            sb.append(prefix)
                    .append("<font color=").append(color).append(">").append(content).append("</font>");
        }
        return Html.fromHtml(sb.toString());
    }

    public static Spanned buildSuffixColorHtml(String prefix, String content, String suffix, String color, boolean indent) {
        StringBuffer sb = new StringBuffer();
        if (indent) {
            sb.append(prefix).append("&nbsp&nbsp&nbsp&nbsp")
                    .append("<font color=").append(color).append(">").append(content).append("</font>")
                    .append(suffix);
        } else {
            sb.append(prefix)
                    .append("<font color=").append(color).append(">").append(content).append("</font>")
                    .append(suffix);
        }
        return Html.fromHtml(sb.toString());
    }

    public static Spanned buildBigHtml(String prefix, String content) {
        StringBuffer sb = new StringBuffer();
        // Two nested big tags scale the content up twice relative to the prefix.
        sb.append(prefix).append("<big><big>")
                .append("<font>").append(content).append("</font>")
                .append("<big><big>");
        return Html.fromHtml(sb.toString());
    }

    public static Spanned buildBigColorHtml(String prefix, String content, String color) {
        StringBuffer sb = new StringBuffer();
        sb.append(prefix).append("<big><big>")
                .append("<font color=").append(color).append(">").append(content).append("</font>")
                .append("<big><big>");
        return Html.fromHtml(sb.toString());
    }
    public static Spanned buildSmallHtml(String prefix,String content){
        StringBuffer sb = new StringBuffer();
        sb.append(prefix).append("<small><small>")
                .append("<font>").append(content).append("</font>")
                .append("<small><small>");
        return Html.fromHtml(sb.toString());
    }

    public static String formatDays(int unit, int periodLength) {
        // A unit of 30 is read as months: (30, 3) gives 3个月; any other unit is multiplied, so (7,
        // 2) gives 14天.
        if (unit == 30) {
            return periodLength + "个月";
        } else {
            return String.valueOf((int) ((float) unit * periodLength)) + "天";
        }
    }

    public static String formatInteger(float number) {
        DecimalFormat format = new DecimalFormat("#,###");
        // Truncates toward zero before grouping: 12345.9 gives 12,345.
        return format.format(new Double((int) number));
    }

    public static String formatNumber(double number) {
        DecimalFormat format = new DecimalFormat("#,###");
        // DecimalFormat rounds half-even to a whole number: 1234.5 gives 1,234 and 1235.5 gives
        // 1,236.
        return format.format(number);
    }


    public static String formatDateTime(String dateStr) {
        Date date;
        try {
            // After stripping, the millisecond value is formatted in the device time zone; text
            // still failing Long.parseLong is returned with the stripped pieces already removed.
            dateStr = dateStr.replace("/Date(", "");
            dateStr = dateStr.replace("+0800)/", "");
            date = new Date(Long.parseLong(dateStr));
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static String formatDecimal(int decimals, float number) {
        // The fraction is cut, not rounded, from the decimal text of the float: (2, 12345.678)
        // gives 12,345.67. decimals must be at least 1, or the split has no fraction part.
        BigDecimal bd = new BigDecimal(String.valueOf(number));
        BigDecimal bd2 = bd.setScale(decimals, BigDecimal.ROUND_DOWN);
        String[] parts = bd2.toString().split("\\.");
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(new Double((int) number)) + "." + parts[1];
    }

    public static String formatFourDecimals(double number) {
        DecimalFormat format = new DecimalFormat("#,###");
        // Integer part grouped, fraction to four places: 1234.5678 gives "1,234" + ".5678".
        // Rounding first carries into the integer part: 2.99996 gives "3.0000".
        number = Math.round(number * 10000) / 10000.0;
        return format.format(new Double((int) number)) + String.format("%.4f", (number - (int) number)).replace("0.", ".").replace("1.", ".");
    }

    public static String formatTwoDecimalsWithInt(double number) {
        DecimalFormat format = new DecimalFormat("#,###");
        // Rounding first carries into the integer part: 2.996 gives "3.00".
        number = Math.round(number * 100) / 100.0;
        return format.format(new Double((int) number)) + String.format("%.2f", (number - (int) number)).replace("0.", ".").replace("1.", ".");
    }

    public static String formatDate(String dateStr) {
        Date date;
        try {
            dateStr = dateStr.replace("/Date(", "");
            dateStr = dateStr.replace("+0800)/", "");
            date = new Date(Long.parseLong(dateStr));
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * 拆分金额
     *
     * @param amount 金额
     * @return string[金额数值,单位]
     */
    public static String[] splitAmount(float amount) {
        String[] result = new String[]{"", ""};
        // Above 999 the result is in 万元: 50000 gives {"5","万元"}, 12345 gives {"1.23","万元"} and
        // 1000 gives {"0.10","万元"}. Amounts of 999 or less stay truncated in 元, so 500.7 gives
        // {"500","元"}.
        if (amount > 999) {
            if (amount % 10000 == 0) {
                result[0] = formatInteger(amount / 10000);
                result[1] = "万元";
            } else {
                result[0] = formatDecimal(2, amount / 10000);
                result[1] = "万元";
            }
        } else {
            result[0] = formatInteger(amount);
            result[1] = "元";
        }
        return result;
    }

    /**
     * Unicode转中文
     */
    public static String decodeUnicode(String string) {
        StringBuffer unicodeBytes = new StringBuffer();
        // Each escape takes exactly four non-space characters; non-hex ones make parseInt throw
        // NumberFormatException.
        String regex = "\\\\u([\\S]{4})([^\\\\]*)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        // The text before the first escape is kept as it is.
        unicodeBytes.append(string.split("\\\\u", 2)[0]);
        while (m.find()) {
            char ch = (char) Integer.parseInt(m.group(1), 16);
            Character character = new Character(ch);
            unicodeBytes.append(character.toString());
            unicodeBytes.append(m.group(2));
        }
        return unicodeBytes.toString();
    }

    public static String trimDecimal(double number) {
        // 3.0 gives 3 and 3.5 stays 3.5; whole values beyond long range clamp to Long.MAX_VALUE.
        if (number % 1 == 0) {
            return String.valueOf((long) number);
        } else {
            return String.valueOf(number);
        }
    }

    public static int compareDates(String from, String to) {
        // Compares to the minute and returns 1, -1 or 0; 0 also covers empty or unparseable input,
        // since errors are only printed.
        int compare = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (StringUtils.isNotEmpty(from) && StringUtils.isNotEmpty(to)) {
                Date dateFrom = df.parse(from);
                Date dateTo = df.parse(to);
                if (dateFrom.getTime() > dateTo.getTime()) {
                    compare = 1;
                } else if (dateFrom.getTime() < dateTo.getTime()) {
                    compare = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compare;
    }
}
