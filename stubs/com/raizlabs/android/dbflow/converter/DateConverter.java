/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

/** Stores a Date as its time in ms. */
public class DateConverter extends TypeConverter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model == null ? null : model.getTime();
    }

    @Override
    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
