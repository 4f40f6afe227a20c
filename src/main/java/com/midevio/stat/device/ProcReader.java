/*
 * Reads Linux /proc text files and swallows every I/O error, so callers get a result instead of an
 * exception. readCpuInfo turns /proc/cpuinfo into a key/value map, and getCpuField then looks keys
 * up in that map.
 */
package com.midevio.stat.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class ProcReader {
    public static String readFirstLine(String path) {
        // Returned when the file can't be opened or read. An empty file instead gives null from
        // readLine.
        String line = "0";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            line = bufferedReader.readLine();

        } catch (Throwable e) {
        }

        // Each reader is closed in its own try, so a failure closing one does not skip the other.
        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }

        } catch (Throwable t) {}

        try {
            if (fileReader != null) {
                fileReader.close();
            }

        } catch (Throwable t) {}

        return line;
    }


    /**
     * Gives null for a missing key, and the empty string only when the lookup itself throws, such
     * as on a null map.
     */
    public static String getCpuField(HashMap<String, String> map, String key) {
        String cpuField = "";

        try {
            cpuField = map.get(key);
        } catch (Throwable ignored) {}

        return cpuField;
    }


    public static HashMap<String, String> readCpuInfo() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        HashMap<String, String> cpuFieldMap = new HashMap<>();

        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // format like such "Processor	: ARMv7 Processor rev 3 (v7l)"
                String[] fields = line.split(":", 2);

                // Limit 2 splits only at the first colon, so values that contain colons stay
                // whole. Lines without a colon are skipped.
                if (fields != null && fields.length >= 2) {
                    String key = fields[0].trim();
                    String value = fields[1].trim();

                    // When a key repeats, as it does in per-processor blocks, the first value read
                    // is kept.
                    if (cpuFieldMap.get(key) == null) {
                        cpuFieldMap.put(key, value);
                    }
                }
            }

        } catch (Throwable e) {
        }

        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }

        } catch (Throwable t) {}

        try {
            if (fileReader != null) {
                fileReader.close();
            }

        } catch (Throwable t) {}

        // After a read error, the lines parsed up to that point are still returned.
        return cpuFieldMap;
    }
}
