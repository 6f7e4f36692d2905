package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;

import java.lang.reflect.Type;

public class WatchConvert {
   //传入 属性 与属性类型  ，传出数据库类型
    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast selects the Device overload; without it this method would call itself.
        return convertToDatabaseValue((Device) entityProperty);
    }

    //实体类属性赋值时候
    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(Device entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public Device convertToEntityProperty(String databaseValue) {
        // Device is not generic, so this token is equivalent to Device.class. A null Device is
        // stored as "null" and read back as null.
        Type listType = new TypeToken<Device>() {}.getType();
        Device  signBeanList= GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return signBeanList;
    }
}
