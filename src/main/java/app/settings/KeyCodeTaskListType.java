package app.settings;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AutoTaskModel;

import java.util.List;

/**
 * 按键任务列表 Gson 类型标记.
 * 用于将缓存中的 JSON 反序列化为 List[AutoTaskModel].
 */
class KeyCodeTaskListType extends TypeToken<List<AutoTaskModel>> {
    /**
     * The subclass keeps List<AutoTaskModel> for Gson at runtime.
     */
    public KeyCodeTaskListType() {}
}
