/*
 * Lets greenDAO store a List<ItemResp> property as one JSON text column, writing it with the
 * shared Gson from GsonUtils and reading it back with that same instance.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class ItemRespConvert implements PropertyConverter<List<ItemResp>, String> {
    @Override
    public String convertToDatabaseValue(List<ItemResp> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<ItemResp> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the ItemResp element type that erasure would drop, so Gson
        // builds ItemResp objects rather than generic maps.
        Type listType = new TypeToken<List<ItemResp>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
