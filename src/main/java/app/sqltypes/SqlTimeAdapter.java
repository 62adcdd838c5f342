/*
 * Reads and writes java.sql.Time as a 12-hour clock string with seconds and an AM/PM marker,
 * holding one SimpleDateFormat per adapter. Its factory answers only for exactly java.sql.Time and
 * returns null for every other type.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import app.stream.JsonInput;
import app.stream.JsonInputToken;
import app.stream.JsonOutput;
import app.typetoken.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlTimeAdapter extends TypeAdapter<java.sql.Time> {
    static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    /**
     * hh runs from 01 to 12, so the a marker is what tells morning from afternoon: 01:30:00 PM
     * parses to 13:30. The formatter holds mutable state, which is why every use below is locked.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public java.sql.Time read(JsonInput in) {
        if (in.peek() == JsonInputToken.NULL) {
            in.nextNull();
            return null;
        } else {
            String s = in.nextString();
            try {
                synchronized (this) {
                    java.util.Date date = format.parse(s);
                    return new java.sql.Time(date.getTime());
                }
            } catch (ParseException e) {
                // A failed parse is rethrown as JsonSyntaxException naming both the text and its
                // JSON path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
            }
        }
    }

    @Override
    public void write(JsonOutput out, java.sql.Time value) {
        if (value == null) {
            out.nullValue();
        } else {
            String timeString;
            synchronized (this) {
                timeString = format.format(value);
            }

            out.value(timeString);
        }
    }
}
