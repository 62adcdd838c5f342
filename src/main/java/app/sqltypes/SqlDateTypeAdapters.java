/*
 * Probes once, when the class loads, whether java.sql.Date can be loaded, and only then fills in
 * the converters and adapter factories for the SQL date, time and timestamp types. Callers should
 * read sqlAvailable before using any of the other fields.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;

import app.dates.DateAdapterSupport;

import java.sql.Date;
import java.sql.Timestamp;

/**
 *  Holds the adapters for the java.sql date types; all of them are null when
 *  the 'java.sql' types are not available.
 */
public final class SqlDateTypeAdapters {
    public static final boolean sqlAvailable;
    public static DateAdapterSupport.DateKind<? extends java.util.Date> sqlDateFactory;
    public static DateAdapterSupport.DateKind<? extends java.util.Date> sqlTimestampFactory;
    public static TypeAdapterFactory dateFactory;
    public static TypeAdapterFactory timeFactory;
    public static TypeAdapterFactory timestampFactory;

    static {
        boolean sqlAvailableTemp;
        try {
            // A ClassNotFoundException here means the java.sql types cannot be used, which selects
            // the branch that leaves every field null.
            Class.forName("java.sql.Date");
            sqlAvailableTemp = true;
        } catch (ClassNotFoundException ignored) {
            sqlAvailableTemp = false;
        }
        sqlAvailable = sqlAvailableTemp;

        if (sqlAvailable) {
            // Each kind turns a java.util.Date into its SQL subtype by copying getTime(), so the
            // millisecond instant is kept unchanged.
            sqlDateFactory = new DateAdapterSupport.DateKind<Date>(Date.class) {
                @Override
                protected java.sql.Date convert(java.util.Date value) {
                    return new java.sql.Date(value.getTime());
                }
            };
            sqlTimestampFactory =
                    new DateAdapterSupport.DateKind<Timestamp>(
                            Timestamp.class) {
                        @Override
                        protected Timestamp convert(java.util.Date value) {
                            return new Timestamp(value.getTime());
                        }
                    };
            // Reuses the static factories of the three adapters; each factory makes a new adapter
            // for every matching type request.
            dateFactory = SqlDateAdapter.factory;
            timeFactory = SqlTimeAdapter.factory;
            timestampFactory = SqlTimestampAdapter.factory;
        } else {
            sqlDateFactory = null;
            sqlTimestampFactory = null;
            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
