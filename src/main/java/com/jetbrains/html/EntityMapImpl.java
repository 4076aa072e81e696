/*
 * Keeps the entity map as two HashMaps, one from name to code and one from code to name, and
 * addEntity fills both together.
 */
package com.jetbrains.html;

import java.util.HashMap;
import java.util.Map;

class EntityMapImpl implements EntityMap {
    private final Map<String, Integer> codesByName = new HashMap<>();

    private final Map<Integer, String> namesByCode = new HashMap<>();

    @Override
    public void addEntity(String name, int value) {
        // Adding a name or code again overwrites that key. So if two names share one code,
        // getEntityName returns the name added last, while both names still resolve to the code.
        codesByName.put(name, value);
        namesByCode.put(value, name);
    }

    @Override
    public String getEntityName(int value) {
        return namesByCode.get(value);
    }

    @Override
    public int getEntityCode(String name) {
        Integer code = codesByName.get(name);
        return code == null ? -1 : code;
    }
}
