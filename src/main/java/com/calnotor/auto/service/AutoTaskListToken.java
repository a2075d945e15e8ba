package com.calnotor.auto.service;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AutoTaskModel;

import java.util.List;

/**
 * Keeps List<AutoTaskModel> past erasure, so Gson builds AutoTaskModel elements.
 */
class AutoTaskListToken extends TypeToken<List<AutoTaskModel>> {
    public AutoTaskListToken() {
    }
}
