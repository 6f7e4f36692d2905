/*
 * Lets greenDAO store a List<RespSpo2FeatureBean> property as one JSON text column, written and
 * read with the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespSpo2FeatureBean>  数据库储存
 */
public class RespSpo2FeatureConvert implements PropertyConverter<List<RespSpo2FeatureBean>, String> {
    @Override
    public String convertToDatabaseValue(List<RespSpo2FeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<RespSpo2FeatureBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken carries the element type past erasure, so each array entry
        // becomes a RespSpo2FeatureBean with its fields filled from the JSON object.
        Type listType = new TypeToken<List<RespSpo2FeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
