/*
 * Gson adapter that maps enum constants to and from JSON strings, matching names regardless of
 * case and treating '-' as '_'. The constructor builds both lookup maps once, from each constant's
 * name or its SerializedName value. After that, read and write only consult those maps.
 */
package com.elvaria.android.networking.volley;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EnumTypeAdapter <T extends Enum<T>> extends TypeAdapter<T> {
  private final Map<String, T> nameToConstant = new HashMap<String, T>();
  private final Map<T, String> constantToName = new HashMap<T, String>();

  public EnumTypeAdapter(Class<T> classOfT) {
    try {
      for (T constant : classOfT.getEnumConstants()) {
        String name = constant.name();
        SerializedName annotation = classOfT.getField(name).getAnnotation(SerializedName.class);
        if (annotation != null) {
          name = annotation.value();
        }
        if(name != null) {
          name = normalizeEnumValue(name);
        }
        // Keys are stored normalized, so SerializedName("in-progress") is stored as IN_PROGRESS
        // and matches a JSON "In-Progress" once read applies the same normalization.
        nameToConstant.put(name, constant);
        constantToName.put(constant, name);
      }
    } catch (NoSuchFieldException e) {
      // The field names come from the enum's own constants, so getField is not expected to fail
      // here.
      throw new AssertionError();
    }
  }

  // values are normalized to upper case with '-' replaced by '_' so that
  //  they match regardless of the casing used in the JSON
  private String normalizeEnumValue(String val) {
    String ret = val;
    if(val != null) {
      ret = val.toUpperCase(Locale.US).replaceAll("-", "_");
    }
    return ret;
  }

  @Override
  public T read(JsonReader reader) throws IOException {
    T ret = null;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
    } else {
      final String nextString = reader.nextString();
      final String nextEnumName = normalizeEnumValue(nextString);
      // An unrecognised string yields null rather than an exception.
      ret = nameToConstant.get(nextEnumName);
    }
    return ret;
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    // Writes the normalized name, so the output can differ in case or dashes from the
    // SerializedName value.
    out.value(value == null ? null : constantToName.get(value));
  }
}
