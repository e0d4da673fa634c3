/*
 * Turns a weather-condition code, passed as a decimal string, into a Chinese label, an icon
 * drawable id and a background drawable id. All three methods switch on the codes "0" to "35" plus
 * "53". The codes are matched as exact strings, so "01" or " 1" falls to each method's default. A
 * code added or changed in one method needs the matching case in the other two.
 */
package com.torravia.camera.photo.util;

import com.torravia.camera.photo.R;

public class XmWeatherUtils {

    /**
     * Codes 21 to 28 name intensity ranges: for example, "21" gives "小雨-中雨", light to moderate
     * rain. Some labels here do not appear in ThisUtils.getWeather: "19" (冻雨, freezing rain) and
     * all the range labels are absent there. A label from this method therefore cannot always be
     * found in that list.
     */
    public static String weatherTextUtils(String weatherType) {
        String weateherText;
        // A switch on a String calls hashCode on it first, so a null weatherType throws
        // NullPointerException rather than reaching the default.
        switch (weatherType) {
            case "0":
                weateherText = "晴";
                break;
            case "1":
                weateherText = "多云";
                break;
            case "2":
                weateherText = "阴";
                break;
            case "3":
                weateherText = "阵雨";
                break;
            case "4":
                weateherText = "雷阵雨";
                break;
            case "5":
                weateherText = "雷阵雨并伴有冰雹";
                break;
            case "6":
                weateherText = "雨夹雪";
                break;
            case "7":
                weateherText = "小雨";
                break;
            case "8":
                weateherText = "中雨";
                break;
            case "9":
                weateherText = "大雨";
                break;
            case "10":
                weateherText = "暴雨";
                break;
            case "11":
                weateherText = "大暴雨";
                break;
            case "12":
                weateherText = "特大暴雨";
                break;
            case "13":
                weateherText = "阵雪";
                break;
            case "14":
                weateherText = "小雪";
                break;
            case "15":
                weateherText = "中雪";
                break;
            case "16":
                weateherText = "大雪";
                break;
            case "17":
                weateherText = "暴雪";
                break;
            case "18":
                weateherText = "雾";
                break;
            case "19":
                weateherText = "冻雨";
                break;
            case "20":
                weateherText = "沙城暴";
                break;
            case "21":
                weateherText = "小雨-中雨";
                break;
            case "22":
                weateherText = "中雨-大雨";
                break;
            case "23":
                weateherText = "大雨-暴雨";
                break;
            case "24":
                weateherText = "暴雨-大暴雨";
                break;
            case "25":
                weateherText = "大暴雨-特大暴雨";
                break;
            case "26":
                weateherText = "小雪-中雪";
                break;
            case "27":
                weateherText = "中雪-大雪";
                break;
            case "28":
                weateherText = "大雪-暴雪";
                break;
            case "29":
                weateherText = "沉浮";
                break;
            case "30":
                weateherText = "扬沙";
                break;
            case "31":
                weateherText = "强沙城暴";
                break;
            case "32":
                weateherText = "飑";
                break;
            case "33":
                weateherText = "龙卷风";
                break;
            case "34":
                weateherText = "若高吹雪";
                break;
            case "35":
                weateherText = "轻雾";
                break;
            case "53":
                weateherText = "霾";
                break;
            // Any unlisted code returns "未知", meaning unknown.
            default:
                weateherText = "未知";
                break;
        }
        return weateherText;
    }

    /**
     * Twenty-one icons cover all the codes, so most icons serve several codes. The range codes
     * reuse a single-intensity icon: "21" gets the same icon as "7", and "23" to "25" share the
     * one used for "9".
     */
    public static int weatherIconUtils(String weatherType) {
        int weateherIcon;
        switch (weatherType) {
            case "0":
                weateherIcon = R.mipmap.ic_weather01;
                break;
            case "1":
                weateherIcon = R.mipmap.ic_weather02;
                break;
            case "2":
                weateherIcon = R.mipmap.ic_weather03;
                break;
            case "3":
                weateherIcon = R.mipmap.ic_weather04;
                break;
            case "4":
                weateherIcon = R.mipmap.ic_weather05;
                break;
            case "5":
            // Fall-through labels share one assignment, so hail with thunderstorm, sleet and
            // freezing rain all map to ic_weather06.
            case "6":
            case "19":
                weateherIcon = R.mipmap.ic_weather06;
                break;
            case "7":
            case "21":
                weateherIcon = R.mipmap.ic_weather07;
                break;
            case "8":
            case "22":
                weateherIcon = R.mipmap.ic_weather08;
                break;
            case "9":
            case "23":
            case "24":
            case "25":
                weateherIcon = R.mipmap.ic_weather09;
                break;
            case "10":
            case "11":
            case "12":
                weateherIcon = R.mipmap.ic_weather10;
                break;
            case "13":
            case "14":
            case "26":
                weateherIcon = R.mipmap.ic_weather11;
                break;
            case "15":
            case "27":
                weateherIcon = R.mipmap.ic_weather12;
                break;
            case "16":
            case "17":
            case "28":
                weateherIcon = R.mipmap.ic_weather13;
                break;
            case "18":
            case "35":
                weateherIcon = R.mipmap.ic_weather14;
                break;
            case "20":
            case "31":
                weateherIcon = R.mipmap.ic_weather15;
                break;
            case "29":
            case "30":
                weateherIcon = R.mipmap.ic_weather16;
                break;
            case "32":
                weateherIcon = R.mipmap.ic_weather17;
                break;
            case "33":
                weateherIcon = R.mipmap.ic_weather18;
                break;
            case "34":
                weateherIcon = R.mipmap.ic_weather19;
                break;
            case "53":
                weateherIcon = R.mipmap.ic_weather20;
                break;
            default:
                // ic_weather21 is returned for every code not listed above, giving unknown codes
                // an icon distinct from any known one.
                weateherIcon = R.mipmap.ic_weather21;
                break;
        }
        return weateherIcon;
    }

    /**
     * Backgrounds group the codes. Showers, sleet and light or moderate rain and snow share bg03.
     * Heavy rain, rainstorms, heavy snow and blowing snow share bg04. Fog and sandstorm share
     * bg05. Freezing rain alone uses bg06. Dust, squall, tornado and haze share bg07.
     */
    public static int weatherBgUtils(String weatherType) {
        int weateherBg;
        switch (weatherType) {
            // Only the overcast code "2" uses bg02.
            case "2":
                weateherBg = R.mipmap.ic_main1_bg02;
                break;
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "13":
            case "14":
            case "15":
            case "21":
            case "22":
            case "26":
            case "27":
                weateherBg = R.mipmap.ic_main1_bg03;
                break;
            case "9":
            case "10":
            case "11":
            case "12":
            case "16":
            case "17":
            case "23":
            case "24":
            case "25":
            case "28":
            case "34":
                weateherBg = R.mipmap.ic_main1_bg04;
                break;
            case "18":
            case "20":
            case "35":
                weateherBg = R.mipmap.ic_main1_bg05;
                break;
            case "19":
                weateherBg = R.mipmap.ic_main1_bg06;
                break;
            case "29":
            case "30":
            case "31":
            case "32":
            case "33":
            case "53":
                weateherBg = R.mipmap.ic_main1_bg07;
                break;
            // The default covers unknown codes and also "0" and "1", which have no case here
            // although the label and icon methods list them.
            default:
                weateherBg = R.mipmap.main_top_bg;
                break;
        }
        return weateherBg;
    }

}
