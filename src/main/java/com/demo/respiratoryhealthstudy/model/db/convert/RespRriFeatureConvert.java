/*
 * Lets greenDAO store a List<RespRriFeatureBean> property as one JSON text column, written and
 * read with the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespRriFeatureBean>  数据库储存
 */
public class RespRriFeatureConvert implements PropertyConverter<List<RespRriFeatureBean>, String> {
    @Override
    public String convertToDatabaseValue(List<RespRriFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<RespRriFeatureBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken carries the element type past erasure, so each array entry
        // becomes a RespRriFeatureBean with its fields filled from the JSON object.
        Type listType = new TypeToken<List<RespRriFeatureBean>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
