/*
 * Plain record with public fields and no checks; the birthday is held as epoch ms and written as
 * text through the shared format.
 */
package com.pelretia.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The user registered with the user API; stored as JSON by UserStore.
 */
public class ZenrezoUser {
    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static final SimpleDateFormat USER_BIRTHDAY_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public String email;
    public String password;
    public String name;
    public String gender;
    public String zipCode;
    public String maritalStatus;
    /** Birthday in ms since the epoch. */
    public long birthday;
    public boolean anonymous;
    public String code;
    public String token;
    public String userId;
}
