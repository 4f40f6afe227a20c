package com.midevio.stat.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class ProcReader {
    /**
     * Returns "0" when opening or reading fails, and null when the file is empty.
     */
    public static String readFirstLine(String path) {
        String line = "0";
        FileReader reader1 = null;
        BufferedReader reader2 = null;

        try {
            reader1 = new FileReader(path);
            reader2 = new BufferedReader(reader1);
            line = reader2.readLine();

        } catch (Throwable e) {
        }

        // Each close has its own guard, so a failed close never skips the other one.
        try {
            if (reader2 != null) {
                reader2.close();
            }

        } catch (Throwable t) {}

        try {
            if (reader1 != null) {
                reader1.close();
            }

        } catch (Throwable t) {}

        return line;
    }


    /**
     * Returns null for an absent key, and "" only when the lookup itself throws, as with a null
     * map.
     */
    public static String getCpuField(HashMap<String, String> map, String key) {
        String cpuField = "";

        try {
            cpuField = map.get(key);
        } catch (Throwable ignored) {}

        return cpuField;
    }


    public static HashMap<String, String> readCpuInfo() {
        FileReader reader1 = null;
        BufferedReader reader2 = null;
        HashMap<String, String> cpuFieldMap = new HashMap<>();

        try {
            reader1 = new FileReader("/proc/cpuinfo");
            reader2 = new BufferedReader(reader1);
            String line;

            while ((line = reader2.readLine()) != null) {
                // format like such "Processor	: ARMv7 Processor rev 3 (v7l)"
                String[] fields = line.split(":", 2);

                if (fields != null && fields.length >= 2) {
                    String lk = fields[0].trim();
                    String rk = fields[1].trim();

                    // The first value for a key wins, so repeated per-core blocks keep the first
                    // block's fields.
                    if (cpuFieldMap.get(lk) == null) {
                        cpuFieldMap.put(lk, rk);
                    }
                }
            }

        } catch (Throwable e) {
        }

        try {
            if (reader2 != null) {
                reader2.close();
            }

        } catch (Throwable t) {}

        try {
            if (reader1 != null) {
                reader1.close();
            }

        } catch (Throwable t) {}

        return cpuFieldMap;
    }
}
