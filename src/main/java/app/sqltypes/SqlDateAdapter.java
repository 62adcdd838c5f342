/*
 * Reads and writes java.sql.Date as text made of a month abbreviation, the day and a four-digit
 * year, using one SimpleDateFormat per adapter instance. The factory returns an adapter only for
 * exactly java.sql.Date and null otherwise, so other factories handle any other type.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateAdapter extends TypeAdapter<java.sql.Date> {
    static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable parse state, so each use below sits inside synchronized
     * (this); its month names follow the default locale.
     */
    private final java.text.DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public java.sql.Date read(JsonInput in) {
        // A JSON null is consumed and becomes a null date.
        if (in.peek() == JsonInputToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        try {
            synchronized (this) {
                java.util.Date utilDate = format.parse(s);
                return new java.sql.Date(utilDate.getTime());
            }
        } catch (ParseException e) {
            // The JSON path is included so a bad value can be traced to its place in the document.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonOutput out, java.sql.Date value) {
        if (value == null) {
            out.nullValue();
        } else {
            String dateString;
            synchronized (this) {
                dateString = format.format(value);
            }
            out.value(dateString);
        }
    }
}
