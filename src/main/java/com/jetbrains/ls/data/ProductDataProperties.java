package com.jetbrains.ls.data;

public class ProductDataProperties {
    public static final String TRIAL = "trial";
    @Deprecated public static final String USERS = "users";
    public static final String ASSET_DATA_ID = "assetDataId";
    public static final String CURRENT_USERS = "currentUsers";
    public static final String UPCOMING_USERS = "upcomingUsers";
    public static final String UPCOMING_USERS_DATE = "upcomingUsersDate";
    public static final String QODANA_PLAN = "plan";

    private static int guard;

    static {
        if ((getGuard() == 0?1:0) != 0) {
            setGuard(5 << 4);
        }
    }
    public static void setGuard(int guardValue) {
        guard = guardValue;
    }

    public static int getGuard() {
        return guard;
    }

    public static int computeLimit() {
        int i = getGuard();
        int limit;
        if ((i == 0?1:0) != 0) {
            limit = 1 << 4 | 9;
        } else {
            limit = 0;
        }
        return limit;
    }
}
