package com.calnotor.auto.service;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AutoTaskModel;

import java.util.List;

/**
 * Gson type token for List<AutoTaskModel>. The subclass keeps the generic element type at runtime
 * for deserialization.
 */
class AutoTaskListType extends TypeToken<List<AutoTaskModel>> {
    public AutoTaskListType() {
    }
}
