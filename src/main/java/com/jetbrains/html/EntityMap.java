package com.jetbrains.html;

/**
 * Two-way map between entity names and character codes.
 */
interface EntityMap {
    void addEntity(String name, int value);

    /**
     * @return the entity name of the code, or null if there is none
     */
    String getEntityName(int value);

    /**
     * @return the code of the entity name, or -1 if there is none
     */
    int getEntityCode(String name);
}
