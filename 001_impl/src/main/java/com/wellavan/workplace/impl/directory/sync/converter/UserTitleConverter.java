/*
 * Normalizes civil title codes to their display form by exact, case-sensitive lookup, returning
 * unknown values and null unchanged, e.g. "MME" becomes "Mme" while "mme" and "Dr" come back as
 * given.
 */
package com.wellavan.workplace.impl.directory.sync.converter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserTitleConverter {
    private static final Map<String, String> KNOWN_REPRESENTATION;

    static {
        Map<String, String> tmp = new HashMap<>();
        tmp.put("MR", "Mr");
        tmp.put("MLLE", "Mlle");
        tmp.put("MME", "Mme");
        KNOWN_REPRESENTATION = Collections.unmodifiableMap(tmp);
    }


    public static String convert(String value) {
       if (value == null || KNOWN_REPRESENTATION.get(value) == null) {
           return value;
       }

       else {
           return KNOWN_REPRESENTATION.get(value);
       }
    }
}
