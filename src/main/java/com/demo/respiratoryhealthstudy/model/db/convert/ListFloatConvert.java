package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListFloatConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast selects the typed overload; without it the call would recurse into itself.
        return convertToDatabaseValue((List<Float>) entityProperty);
    }

    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<Float> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<Float> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps Float as the element type, so "[1.5,2.0]" reads back as Floats, not
        // Doubles.
        Type listType = new TypeToken<List<Float>>() {}.getType();
        List<Float> list = GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return list;
    }
}
