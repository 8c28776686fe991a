/*
 * Loads a Properties object from a classpath resource path, with two shortcuts that read the info
 * and setting files under /assets.
 */
package com.branofen.privacymethodhooker.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
    public static final String m_strPath_info = "/assets/info.properties";
    public static final String m_strPath_setting = "/assets/setting.properties";

    public static Properties getProperties(Context context, String strPath) {
        Properties props = new Properties();
        // The context argument is never used; the stream comes from the class's resource lookup.
        // Any failure, including a missing resource making load throw, is only printed, and an
        // empty or partly filled Properties is returned.
        try (InputStream in = PropertiesUtils.class.getResourceAsStream(strPath)) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return props;
    }

    public static Properties getProperties_info() {
        return getProperties(null, m_strPath_info);
    }

    public static Properties getProperties_setting() {
        return getProperties(null, m_strPath_setting);
    }

    private void example() {
    }
}
