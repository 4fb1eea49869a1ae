package com.talnora.core.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * File helpers.
 */
public class EfunFileUtil {

    /** The properties in the file, or null when there is no such file. */
    public static Properties readProterties(String path) throws IOException {
        if (!new File(path).isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
        return properties;
    }
}
