/*
 * Lets greenDAO store a List<RespRespRateFeatureBean> property as one JSON text column, written
 * and read with the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespRespRateFeatureBean>  数据库储存
 */
public class RespRespRateFeatureConvert implements PropertyConverter<List<RespRespRateFeatureBean>, String> {
    @Override
    public String convertToDatabaseValue(List<RespRespRateFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<RespRespRateFeatureBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken carries the element type past erasure, so each array entry
        // becomes a RespRespRateFeatureBean with its fields filled from the JSON object.
        Type listType = new TypeToken<List<RespRespRateFeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
