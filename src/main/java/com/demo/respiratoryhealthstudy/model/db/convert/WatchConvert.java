/*
 * Lets greenDAO keep a wearable Device property in one text column by turning the object into JSON
 * with the Gson from GsonUtils and back again.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;
import com.huawei.wearengine.device.Device;

import java.lang.reflect.Type;

public class WatchConvert implements PropertyConverter<Device, String> {
    @Override
    public String convertToDatabaseValue(Device entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public Device convertToEntityProperty(String databaseValue) {
        // Gson rebuilds the Device from the stored JSON fields, so only state that was serialized
        // into the column is restored.
        Type listType = new TypeToken<Device>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
