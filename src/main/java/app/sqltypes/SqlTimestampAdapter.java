/*
 * Handles java.sql.Timestamp by delegating to whatever adapter the Gson instance uses for
 * java.util.Date and converting that adapter's result into a Timestamp.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import app.stream.JsonInput;
import app.stream.JsonOutput;
import app.typetoken.TypeToken;

import java.sql.Timestamp;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == java.sql.Timestamp.class) {
                // Fetched from the same Gson, so any Date format configured there also shapes
                // timestamps.
                TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(java.util.Date.class);
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
            } else {
                return null;
            }
        }
    };
    private final TypeAdapter<java.util.Date> dateAdapter;

    private SqlTimestampAdapter(TypeAdapter<java.util.Date> dateTypeAdapter) {
        this.dateAdapter = dateTypeAdapter;
    }

    @Override
    public Timestamp read(JsonInput in) {
        java.util.Date date = this.dateAdapter.read(in);
        // A null from the Date adapter stays null; otherwise only the millisecond value is carried
        // over.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonOutput out, Timestamp value) {
        // Timestamp extends java.util.Date, so it is passed to the Date adapter as it is.
        this.dateAdapter.write(out, value);
    }
}
