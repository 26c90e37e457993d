/*
 * Gson factory that hands out an EnumTypeAdapter for every enum type and declines all other types.
 */
package com.elvaria.android.networking.volley;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      final Class<? super T> rawType = type.getRawType();
      // Returning null lets Gson fall back to its other adapters for non-enum types.
      if (!rawType.isEnum()) {
        return null;
      }

      return new EnumTypeAdapter(rawType);
    }
 }
