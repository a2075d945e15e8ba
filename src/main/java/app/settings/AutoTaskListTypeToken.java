/*
 * A Gson TypeToken subclass that captures List<AutoTaskModel>, so a JSON array can be read back as
 * that generic list.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AutoTaskModel;

import java.util.List;

class AutoTaskListTypeToken extends TypeToken<List<AutoTaskModel>> {
  public AutoTaskListTypeToken() {}
}
